/*
 * Forwards the comment input's completion callback to PhotoCommentActivity, which decides between
 * hiding the keyboard and leaving.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.widget.CompletionListener;

/**
 * Back from the comment input: hides the keyboard when it is up, else leaves the screen.
 */
class CommentEditListener implements CompletionListener {

    final PhotoCommentActivity activity;

    CommentEditListener(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.exitOrHideKeyboard();
    }
}
