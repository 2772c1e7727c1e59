package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.PageScrollListener;
import im.tupu.tupu.util.AlbumUtils;

/**
 * With fewer than two posts, sharing goes straight to the single photo; otherwise the channel is
 * stored and a chooser is shown.
 */
class AblumShareActionListener implements PageScrollListener {

    final AblumActivity activity;

    AblumShareActionListener(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        if (activity.postsList.size() < 2) {
            activity.shareSinglePhoto(Wechat.NAME);
        } else {
            // Stored so the chooser knows which channel to use once a selection is made.
            activity.shareChannel = Wechat.NAME;
            activity.showShareChooser();
        }
    }

    @Override
    public void onScrollDown() {
        if (activity.postsList.size() < 2) {
            activity.shareSinglePhoto(WechatMoments.NAME);
        } else {
            activity.shareChannel = WechatMoments.NAME;
            activity.showShareChooser();
        }
    }

    @Override
    public void onScrollStop() {
        // Weibo always shares all posts, without a chooser.
        activity.shareChannel = SinaWeibo.NAME;
        activity.shareMultiplePhotos(activity.shareChannel, activity.postsList);
    }

    @Override
    public void onScrollStart() {
        // Prepared before ChoosePhotoActivity is started.
        activity.prepareChoosePhoto();
        activity.startActivity(ChoosePhotoActivity.createIntent(activity, activity.tabType, activity.groupInfo, null));
        // Must follow startActivity for the transition to apply.
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onScrollEnd() {
        AlbumUtils.openAblumQrCode(activity, activity.groupInfo);
    }
}
