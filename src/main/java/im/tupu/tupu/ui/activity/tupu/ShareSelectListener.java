/*
 * Maps each gesture of a page scroll listener to a share target, stores that target in the
 * activity's sharePath and opens the album popup for it. Start saves to the phone, up shares to
 * WeChat friends, down to WeChat moments and stop to Sina Weibo; end does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.ui.listener.PageScrollListener;

class ShareSelectListener implements PageScrollListener {
    final JointPhotoActivity activity;

    ShareSelectListener(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStart() {
        // 保存到手机
        activity.sharePath = "SAVE_PHONE";
        // The SAVE_PHONE literal set above must match the value that
        // JointPhotoShareCallback.onDone compares against.
        activity.showAlbumPopup(activity.sharePath);
    }

    @Override
    public void onScrollEnd() {

    }

    @Override
    public void onScrollUp() {
        // 分享到微信好友
        activity.sharePath = Wechat.NAME;
        activity.showAlbumPopup(activity.sharePath);
    }

    @Override
    public void onScrollDown() {
        // 分享到微信朋友圈
        activity.sharePath = WechatMoments.NAME;
        activity.showAlbumPopup(activity.sharePath);
    }

    @Override
    public void onScrollStop() {
        // 分享到新浪微博
        activity.sharePath = SinaWeibo.NAME;
        activity.showAlbumPopup(activity.sharePath);
    }

}
