/*
 * Maps the five PageScrollListener callbacks to album actions. Up and down share to WeChat chat
 * and Moments, stop shares to Sina Weibo, start opens the photo chooser, and end opens the album
 * QR code. Up and down share the most-liked post directly when the album has fewer than two posts.
 * With two or more posts they store the channel in shareChannel and show the invite dialog.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.PageScrollListener;
import im.tupu.tupu.util.AlbumUtils;

class AblumShareActionListener implements PageScrollListener {

    final AblumActivity activity;

    AblumShareActionListener(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        if (activity.posts.size() < 2) {
            activity.shareMostLiked(Wechat.NAME);
        } else {
            activity.shareChannel = Wechat.NAME;
            activity.showInviteDialog();
        }
    }

    @Override
    public void onScrollDown() {
        if (activity.posts.size() < 2) {
            activity.shareMostLiked(WechatMoments.NAME);
        } else {
            activity.shareChannel = WechatMoments.NAME;
            activity.showInviteDialog();
        }
    }

    @Override
    public void onScrollStop() {
        activity.shareChannel = SinaWeibo.NAME;
        // After the channel is set to Weibo, the whole posts list is handed to the share builder,
        // not a single post.
        activity.startShareBuilder(activity.shareChannel, activity.posts);
    }

    @Override
    public void onScrollStart() {
        activity.saveListState();
        activity.startActivity(ChoosePhotoActivity.createIntent(activity, activity.currentTab, activity.groupInfo, null));
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onScrollEnd() {
        AlbumUtils.openAblumQrCode(activity, activity.groupInfo);
    }
}
