/*
 * Two-button dialog callback for GroupActivity; both confirm and cancel do nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

class GroupEmptyDialogListener implements TwoButtonListener {
	final GroupActivity activity;

	GroupEmptyDialogListener(final GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel() {
    }

	@Override
	public void onConfirm() {
    }
}
