/*
 * Receives the result string of a share step, hides the loading indicator and shares the result to
 * the platform stored in activity.selectedPlatform.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareResultListener;

import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.StringUtils;

/**
 * PersonalAblumActivity协助类
 *
 * 分享回调
 */
class ShareResultCallback2 implements ShareResultListener {

    final PersonalAblumActivity activity;

    ShareResultCallback2(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        UIHelper.hideLoading();
        // An empty result shares nothing. For Weibo, the post at selectedIndex is shared with the
        // result and group. Any other platform gets a share info built from the result alone.
        if (StringUtils.isNotEmpty(result)) {
            if (StringUtils.equals(activity.selectedPlatform, SinaWeibo.NAME)) {
                ShareHelper.shareSpecificPostToWeibo(activity,
                    activity.posts.get(activity.selectedIndex), result, activity.group);
            } else {
                ShareHelper.shareViaOnekey(activity, ShareHelper.newShareInfo("", "", "", result),
                    activity.selectedPlatform, null);
            }
        }
    }
}
