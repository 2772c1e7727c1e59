/*
 * Routes clicks on the album settings screen to dialogs, screens or AlbumUtils helpers on
 * GroupActivity; ids not listed are ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Intent;
import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

import im.tupu.tupu.util.AlbumUtils;

class GroupClickListener extends OnSingleClickListener {
	final GroupActivity activity;

	GroupClickListener(final GroupActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSingleClick(View v) {
		switch (v.getId()) {
		case R.id.ll_quit:
			activity.showQuitDialog();
			break;
		case R.id.ll_all_user:
			// The member-list and blacklist screens both receive groupInfo under the extra key
			// ablum_info.
			activity.startActivity(new Intent(activity,
					AllGroupUserActivity.class)
					.putExtra("ablum_info", activity.groupInfo));
			break;
		case R.id.ll_delete:
			activity.showManageDialog();
			break;
		case R.id.ll_inform:
			// The inform row does double duty: admins get the rename flow, and everyone else gets
			// the inform reminder.
			if (activity.isAdmin) {
				activity.editAlbumName();
			} else {
                activity.showInformReminder();
			}
			break;
		case R.id.ll_blacklist:
			activity.startActivity(new Intent(activity, PersonalAblumBlacklistActivity.class)
					.putExtra("ablum_info", activity.groupInfo));
			break;
		case R.id.ll_qrcode:
			AlbumUtils.openAblumQrCode(activity, activity.groupInfo);
			break;

		default:
			break;
		}
	}
}
