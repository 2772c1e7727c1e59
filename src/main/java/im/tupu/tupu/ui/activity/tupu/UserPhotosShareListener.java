/*
 * Links scroll gestures on the user photos screen to sharing. Scrolling up shows the share poster
 * for the current shareChannel, scrolling down shares the first photo with album and user, and
 * stopping does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.wechat.friends.Wechat;

import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.util.StringUtils;

class UserPhotosShareListener implements ScrollEventListener {

    final UserPhotosActivity activity;

    UserPhotosShareListener(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        activity.showSharePoster(activity.shareChannel);
    }

    @Override
    public void onScrollDown() {
        // Any channel other than Wechat.NAME shares to Moments.
        if (StringUtils.equals(activity.shareChannel, Wechat.NAME)) {
            ShareHelper.shareUserAlbumToWechat(activity, activity.getFirstPhotoUrl(), activity.album, activity.user);
        } else {
            ShareHelper.shareUserPhotosToMoments(activity, activity.getFirstPhotoUrl(), activity.album, activity.user);
        }
    }

    @Override
    public void onScrollStop() {
    }
}
