/*
 * When run, puts the given pull-to-refresh view into its refreshing state, so the call can be
 * posted for later.
 */
package im.tupu.tupu.util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class RefreshTask implements Runnable {
	final PullToRefreshBase pullToRefreshView;

	RefreshTask(final PullToRefreshBase pullToRefreshView) {
		this.pullToRefreshView = pullToRefreshView;
	}

	@Override
	public void run() {
		pullToRefreshView.setRefreshing();
	}
}
