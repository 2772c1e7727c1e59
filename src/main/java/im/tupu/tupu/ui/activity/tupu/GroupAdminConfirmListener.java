package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

import im.tupu.tupu.util.AlbumUtils;

/**
 * Removes the member at grid position deleteUserId; the flag also deletes the member's photos.
 */
class GroupAdminConfirmListener implements TwoButtonListener {
	final GroupActivity activity;
	final boolean admin;

	GroupAdminConfirmListener(final GroupActivity activity, final boolean admin) {
		this.activity = activity;
		this.admin = admin;
	}

	@Override
	public void onCancel() {
    }

	@Override
	public void onConfirm() {
		AlbumUtils.quitAblum(activity, activity.groupId,
				activity.users.get(activity.deleteUserId).getId(),
				admin);
	}
}
