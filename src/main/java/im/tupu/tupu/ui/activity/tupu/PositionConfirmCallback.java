/*
 * Confirm-dialog callback that removes the member at the stored position from UserInfoActivity.
 * Cancelling leaves the members untouched.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

class PositionConfirmCallback implements TwoButtonListener {

    final UserInfoActivity activity;
    final int position;

    PositionConfirmCallback(UserInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onConfirm() {
        activity.removeMember(position);
    }

    @Override
    public void onCancel() {

    }
}
