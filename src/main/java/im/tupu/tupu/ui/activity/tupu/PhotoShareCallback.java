/*
 * Receives the result string of preparing a photo share, hides the loading indicator, and shares
 * the result on the channel stored in the activity's shareChannel.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.StringUtils;

class PhotoShareCallback implements ShareResultListener {

    final UserPhotosActivity activity;

    PhotoShareCallback(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        UIHelper.hideLoading();
        // An empty result stops here after the loading indicator is hidden, so nothing is shared.
        if (StringUtils.isNotEmpty(result)) {
            // Weibo shares the selected post together with the result. Every other channel gets a
            // share info whose first three fields are empty strings and whose last is the result.
            if (StringUtils.equals(activity.shareChannel, SinaWeibo.NAME)) {
                PostsInfo postsInfo = activity.postsList.get(activity.selectedIndex);
                ShareHelper.sharePostToWeibo(activity, postsInfo, result);
            } else {
                ShareHelper.shareViaOnekey(activity, ShareHelper.newShareInfo("", "", "", result),
                        activity.shareChannel, null);
            }
        }
    }
}
