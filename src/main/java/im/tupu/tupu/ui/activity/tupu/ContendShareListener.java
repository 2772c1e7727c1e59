/*
 * Maps share gestures to WeChat targets for the activity's current championship: scrolling up
 * shares to a WeChat chat, scrolling down shares to WeChat Moments, and stopping does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import im.tupu.tupu.util.ShareHelper;

import im.tupu.tupu.ui.listener.ScrollEventListener;

class ContendShareListener implements ScrollEventListener {
	final ContendBestActivity activity;

	ContendShareListener(final ContendBestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollUp() {
		ShareHelper.shareChampionToWechat(
				activity,
				activity.championship,
				Wechat.NAME);
	}

	@Override
	public void onScrollDown() {
		ShareHelper.shareChampionToWechat(
				activity,
				activity.championship,
				WechatMoments.NAME);
	}

	@Override
	public void onScrollStop() {
    }
}
