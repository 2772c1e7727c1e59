/*
 * Turns the three scroll gestures into share targets: up picks WeChat friends, down WeChat Moments
 * and stop Sina Weibo. Each stores the platform name in pendingKey before calling generateCollage,
 * so ChoicenessShareResultListener can later route the result by that key.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.ui.listener.ScrollEventListener;

class ChoicenessShareListener implements ScrollEventListener {
    final AblumChoicenessActivity activity;

    ChoicenessShareListener(AblumChoicenessActivity ablumChoicenessActivity) {
        this.activity = ablumChoicenessActivity;
    }

    @Override
    public void onScrollUp() {
        this.activity.pendingKey = Wechat.NAME;
        this.activity.generateCollage(this.activity.pendingKey);
    }

    @Override
    public void onScrollDown() {
        this.activity.pendingKey = WechatMoments.NAME;
        this.activity.generateCollage(this.activity.pendingKey);
    }

    @Override
    public void onScrollStop() {
        this.activity.pendingKey = SinaWeibo.NAME;
        this.activity.generateCollage(this.activity.pendingKey);
    }
}
