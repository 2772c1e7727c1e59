/*
 * Ends a load on the album screen: it completes the list's pull-to-refresh state, stops the
 * loading animation and sets the loading view to GONE.
 */
package im.tupu.tupu.ui.activity.tupu;

class AblumLoadingHideTask implements Runnable {
    final AblumActivity activity;

    AblumLoadingHideTask(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void run() {
        this.activity.listView.onRefreshComplete();
        this.activity.loadingAnimation.stop();
        this.activity.loadingView.setVisibility(8);
    }
}
