/*
 * Confirm handler for leaving the group share screen: confirming finishes the activity, and
 * cancelling leaves it open.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

class GroupShareFinishListener implements TwoButtonListener {
    final GroupShareActivity activity;

    GroupShareFinishListener(GroupShareActivity activity) {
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
