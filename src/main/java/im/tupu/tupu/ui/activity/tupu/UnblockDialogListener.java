/*
 * Two-button dialog callback for PersonalAblumBlacklistActivity. Only confirm is forwarded, so the
 * position to act on must already be set on the activity when the dialog is shown.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

/**
 * Confirming the unblock dialog unblocks the user at unblockPosition; cancel does nothing.
 */
class UnblockDialogListener implements TwoButtonListener {

    final PersonalAblumBlacklistActivity activity;

    UnblockDialogListener(PersonalAblumBlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.unblockUser();
    }

    @Override
    public void onCancel() {
    }
}
