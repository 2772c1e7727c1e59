/*
 * Starts the album screen's loading animation and shows its loading view; AblumLoadingHideTask
 * undoes both.
 */
package im.tupu.tupu.ui.activity.tupu;

class AblumStartLoadingTask implements Runnable {
    final AblumActivity activity;

    AblumStartLoadingTask(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void run() {
        this.activity.loadingAnimation.start();
        this.activity.loadingView.setVisibility(0);
    }
}
