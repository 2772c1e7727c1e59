/*
 * A Runnable that, when run, asks the activity's comment edit box for input focus.
 */
package im.tupu.tupu.ui.activity.tupu;

class CommentFocusRunnable implements Runnable {

    final PhotoCommentActivity activity;

    CommentFocusRunnable(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.messageEdit.requestFocus();
    }
}
