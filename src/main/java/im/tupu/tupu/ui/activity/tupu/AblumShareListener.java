/*
 * Maps share-picker gestures to album shares. Scrolling down shares the most-liked photos to
 * WeChat if the activity's stored channel is WeChat, and to WeChat Moments for any other channel.
 * Scrolling up starts the share builder with the stored channel and posts, and stopping does
 * nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.ui.listener.ScrollEventListener;

import io.galvafen.library.util.StringUtils;

/*package*/ class AblumShareListener implements ScrollEventListener{
	
	final AblumActivity activity;
	
	/*package*/ AblumShareListener(final AblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollDown() {
		if (StringUtils.equals(activity.shareChannel, Wechat.NAME)) {
			activity.shareMostLiked(Wechat.NAME);
		} else {
			activity.shareMostLiked(WechatMoments.NAME);
		}
	}

	@Override
	public void onScrollUp() {
		activity.startShareBuilder(activity.shareChannel, activity.posts);
	}

	@Override
	public void onScrollStop() {}

}
