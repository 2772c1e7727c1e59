package im.tupu.tupu.ui.activity.tupu;

/**
 * Redraws the current item, reading currentPosition when it runs rather than when it was
 * scheduled.
 */
class DelayedRefreshRunnable implements Runnable {

    final PostActionCallback callback;

    DelayedRefreshRunnable(PostActionCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.refreshItem(callback.activity.contentView, callback.activity.currentPosition);
    }
}
