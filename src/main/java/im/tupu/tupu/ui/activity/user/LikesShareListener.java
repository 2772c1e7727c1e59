/*
 * Handles the result text of a share step. It hides the loading indicator, then forwards non-empty
 * text either to a Weibo share of the selected post or to a one-key share on the activity's
 * shareChannel.
 */
package im.tupu.tupu.ui.activity.user;

import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.StringUtils;

class LikesShareListener implements ShareResultListener {
    final LikesActivity activity;

    LikesShareListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public void onResult(String message) {
        UIHelper.hideLoading();
        // An empty message skips sharing, but the loading indicator has already been hidden.
        if (StringUtils.isNotEmpty(message)) {
            // Weibo receives the post at selectedPosition itself. Other channels receive a share
            // info built only from the message.
            if (StringUtils.equals(this.activity.shareChannel, SinaWeibo.NAME)) {
                ShareHelper.sharePostToWeibo(this.activity, this.activity.posts.get(this.activity.selectedPosition), message);
            } else {
                ShareHelper.shareViaOnekey(this.activity, ShareHelper.newShareInfo("", "", "", message), this.activity.shareChannel, null);
            }
        }
    }
}
