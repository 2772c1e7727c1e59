package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

/**
 * Opens the profile of the earliest member at a fixed position.
 */
class AblumMemberClickListener extends OnSingleClickListener {
    final AblumActivity activity;
    final int position;

    AblumMemberClickListener(AblumActivity ablumActivity, int i) {
        this.activity = ablumActivity;
        this.position = i;
    }

    @Override
    public void onSingleClick(View view) {
        // The position is captured when the listener is built, so members must still hold
        // that index when clicked.
        AlbumUtils.openUserInfo(this.activity, this.activity.members.get(this.position).getUser(), this.activity.groupInfo, this.activity.isAdmin);
    }
}
