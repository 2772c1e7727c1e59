/*
 * Two-button dialog callback: confirm calls the activity's deleteComment, and cancel does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

class PhotoCommentReloadListener implements TwoButtonListener {

    final PhotoCommentActivity activity;

    PhotoCommentReloadListener(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.deleteComment();
    }

    @Override
    public void onCancel() {
    }
}
