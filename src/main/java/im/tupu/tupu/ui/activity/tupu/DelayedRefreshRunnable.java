package im.tupu.tupu.ui.activity.tupu;

/**
 * Reopens the caption editor on the long-pressed item, reading selectedPosition when it runs
 * rather than when it was scheduled.
 */
class DelayedRefreshRunnable implements Runnable {

    final PostActionCallback callback;

    DelayedRefreshRunnable(PostActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.onItemViewClick(callback.activity.longPressView, callback.activity.selectedPosition);
    }
}
