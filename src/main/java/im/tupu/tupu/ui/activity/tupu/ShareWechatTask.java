package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * PersonalAblumActivity协助类
 *
 * 微信分享
 */
class ShareWechatTask implements Runnable {

    final PersonalAblumActivity activity;

    ShareWechatTask(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    /**
     * A shareDataType of 1 shares to WeChat and 2 shares to Moments. Any other value shares nothing.
     */
    @Override
    public void run() {
        // 微信分享
        if (activity.shareDataType == 1) {
            activity.shareAlbum(Wechat.NAME);
        } else if (activity.shareDataType == 2) {// 朋友圈分享
            activity.shareAlbum(WechatMoments.NAME);
        }
    }
}
