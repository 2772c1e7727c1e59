/*
 * Resets the list's footer state in PersonalAblumActivity after loading, and touches only views,
 * so it belongs on the main thread.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

/**
 * PersonalAblumActivity协助类
 *
 * 停止刷新: ends the refresh, hides the footer text and turns loading more back on.
 */
class StopRefreshTask implements Runnable {

    final PersonalAblumActivity activity;

    StopRefreshTask(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
        activity.footerText.setVisibility(View.GONE);
        activity.listView.setLoadMore(true);
    }
}
