/*
 * Two-button dialog callback: confirm calls the activity's reportComment, and cancel leaves
 * everything unchanged.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

 class PhotoCommentStateListener implements TwoButtonListener {
    final PhotoCommentActivity activity;

    PhotoCommentStateListener(PhotoCommentActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onConfirm() {
        activity.reportComment();
    }
}
