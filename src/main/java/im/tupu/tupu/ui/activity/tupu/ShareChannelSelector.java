/*
 * Turns each share gesture into a channel. Scrolling up picks WeChat, scrolling down picks WeChat
 * Moments, and stopping picks Sina Weibo. Each handler stores the channel on the activity before
 * building the collage, so later share callbacks read the same channel.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.ui.listener.ScrollEventListener;

/*package*/ class ShareChannelSelector implements ScrollEventListener {
	
	final AblumActivity activity;
	
	/*package*/ ShareChannelSelector(final AblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollUp() {
		activity.shareChannel = Wechat.NAME;
		activity.createCollage(activity.shareChannel);
	}

	@Override
	public void onScrollDown() {
		activity.shareChannel = WechatMoments.NAME;
		activity.createCollage(activity.shareChannel);
	}

	@Override
	public void onScrollStop() {
        activity.shareChannel = SinaWeibo.NAME;
        activity.createCollage(activity.shareChannel);
	}

}
