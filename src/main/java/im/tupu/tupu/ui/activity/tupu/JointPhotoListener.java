/*
 * Two-button dialog callback for JointPhotoActivity whose confirm and cancel handlers both do
 * nothing, so neither button triggers any action here.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

/**
 * JointPhotoActivity协助类
 *
 * 拼图界面回调
 */
class JointPhotoListener implements TwoButtonListener {

    final JointPhotoActivity activity;

    JointPhotoListener(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onCancel() {
    }
}
