/*
 * Runs 100 ms after a new comment is posted and calls the activity's onDoubleClick with a null
 * view.
 */
package im.tupu.tupu.ui.activity.tupu;

class CommentPostDelayRunnable implements Runnable {

    final CommentPostResponseListener listener;

    CommentPostDelayRunnable(CommentPostResponseListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.onDoubleClick(null);
    }
}
