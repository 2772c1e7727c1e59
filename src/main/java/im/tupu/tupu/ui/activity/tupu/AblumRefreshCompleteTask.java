/*
 * Ends a refresh on the album screen: it completes the list's refresh state, sets the footer text
 * to GONE and turns load-more back on.
 */
package im.tupu.tupu.ui.activity.tupu;

class AblumRefreshCompleteTask implements Runnable {
    final AblumActivity activity;

    AblumRefreshCompleteTask(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void run() {
        this.activity.listView.onRefreshComplete();
        this.activity.footerText.setVisibility(8);
        this.activity.listView.setLoadMore(true);
    }
}
