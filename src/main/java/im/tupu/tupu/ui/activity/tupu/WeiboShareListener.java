/*
 * Receives the gallery id once a share is prepared and sends it to the activity's shareChannel.
 * Weibo gets the album, gallery id and user through shareUserPhotosToWeibo. Any other channel gets
 * a one-key share carrying only the gallery id.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareCallback;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.util.StringUtils;

class WeiboShareListener implements ShareCallback {

    final UserPhotosActivity activity;

    WeiboShareListener(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(String galleryId) {
        if (StringUtils.equals(activity.shareChannel, SinaWeibo.NAME)) {
            ShareHelper.shareUserPhotosToWeibo(activity, activity.album, galleryId,
                    activity.user);
        } else {
            ShareHelper.shareViaOnekey(activity, ShareHelper.newShareInfo("",
                    "", "", galleryId), activity.shareChannel, null);
        }
    }

    @Override
    public void onClear() {
    }
}
