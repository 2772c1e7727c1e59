package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

/**
 * Roles are swapped here: cancel closes the screen and confirm does nothing.
 */
class JointPhotoCloseListener implements TwoButtonListener {
    final JointPhotoActivity activity;

    JointPhotoCloseListener(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
        activity.finish();
    }
}
