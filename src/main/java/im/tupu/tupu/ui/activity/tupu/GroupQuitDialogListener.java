/*
 * Quit-dialog callback: confirming makes GroupActivity unsubscribe from or disband the album, and
 * clearing does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.GroupLogoutListener;

class GroupQuitDialogListener implements GroupLogoutListener {
	final GroupActivity activity;

	GroupQuitDialogListener(final GroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClear() {
    }

	@Override
	public void onConfirm() {
		activity.unsubscribeOrDisband();
	}
}
