/*
 * Deferred task that shows ContendBestActivity's loading dialog while most-liked information is
 * fetched.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.common.UIHelper;

class ShowLikesLoadingRunnable implements Runnable {
	final ContendBestActivity activity;

	ShowLikesLoadingRunnable(final ContendBestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		UIHelper.showLoading(activity, "正在获取最赞信息");
	}
}
