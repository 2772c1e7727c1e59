/*
 * Picks a share platform from three scroll events and starts a collage of the selected post for
 * it: up picks WeChat, down Moments and stop Weibo. selectedPlatform is written before
 * createCollage runs, and ShareResultCallback2 reads it to choose the target.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.ui.listener.ScrollEventListener;

/**
 * PersonalAblumActivity协助类
 *
 * 选择分享列表回调
 */
class ShareTargetListener implements ScrollEventListener {

    final PersonalAblumActivity activity;

    ShareTargetListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        activity.selectedPlatform = Wechat.NAME;
        activity.createCollage(activity.selectedPlatform, activity.posts.get(activity.selectedIndex));
    }

    @Override
    public void onScrollDown() {
        activity.selectedPlatform = WechatMoments.NAME;
        activity.createCollage(activity.selectedPlatform, activity.posts.get(activity.selectedIndex));
    }

    @Override
    public void onScrollStop() {
        activity.selectedPlatform = SinaWeibo.NAME;
        activity.createCollage(activity.selectedPlatform, activity.posts.get(activity.selectedIndex));
    }
}
