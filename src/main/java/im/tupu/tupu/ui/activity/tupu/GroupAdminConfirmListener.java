package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.UserInfo;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

import im.tupu.tupu.util.AlbumUtils;

/**
 * Sets or clears admin for the member in users at the index deleteMemberId, per the admin flag.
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
		AlbumUtils.setUserAdmin(activity, activity.groupId,
				((UserInfo) activity.users.get(activity.deleteMemberId)).getId(),
				admin);
	}
}
