/*
 * Receives the finished collage file URL and shares it to the platform the activity stored in
 * selectedPlatform. The slideshow helper is released on both the done and the clear paths.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareCallback;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.util.StringUtils;

/**
 * PersonalAblumActivity协助类
 *
 * 拼图生成回调: shares the collage to the platform stored in selectedPlatform.
 */
class ShareCallback2 implements ShareCallback {

    final PersonalAblumActivity activity;

    ShareCallback2(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(String fileUrl) {
        // Weibo uses its own album share, which also takes the group. Every other platform goes
        // through the one-key share, with three empty fields and only the file URL.
        if (StringUtils.equals(activity.selectedPlatform, SinaWeibo.NAME)) {
            ShareHelper.shareAlbumToWeibo(activity, activity.group, fileUrl);
        } else {
            ShareHelper.shareViaOnekey(activity, ShareHelper.newShareInfo("", "", "", fileUrl),
                    activity.selectedPlatform, null);
        }
        // The builder is released after sharing and on clear.
        activity.slideshowHelper.release();
    }

    @Override
    public void onClear() {
        activity.slideshowHelper.release();
    }
}
