package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

/**
 * A shareDataType of 1 shares to Wechat and 2 to Moments; any other value does nothing.
 */
class ShareSelectionRunnable implements Runnable {

    final AblumActivity activity;

    ShareSelectionRunnable(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.shareDataType == 1) {
            activity.shareFirstPost(Wechat.NAME);
        } else if (activity.shareDataType == 2) {
            activity.shareFirstPost(WechatMoments.NAME);
        }
    }
}
