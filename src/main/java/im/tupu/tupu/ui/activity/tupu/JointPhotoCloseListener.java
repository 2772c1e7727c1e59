package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

/**
 * Confirm (放弃) closes the screen; cancel (继续编辑) only closes the dialog.
 */
class JointPhotoCloseListener implements TwoButtonListener {
    final JointPhotoActivity activity;

    JointPhotoCloseListener(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }

    @Override
    public void onCancel() {
    }
}
