/*
 * Maps a list tap to the blocked user at position minus one and opens that user's profile with the
 * activity's album and owner flag. For example, with 5 users, positions 1 to 5 open users 0 to 4,
 * while positions 0 and 6 do nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;
import android.widget.AdapterView;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;

/**
 * Opens the profile of the tapped blocked user; taps on rows after the last user are ignored.
 */
class BlacklistItemClickListener extends OnSingleItemClickListener {

    final PersonalAblumBlacklistActivity activity;

    BlacklistItemClickListener(PersonalAblumBlacklistActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions are shifted by one for the pull-to-refresh header.
        if (position >= 1 && position <= activity.users.size()) {
            AlbumUtils.openUserInfo(activity, activity.users.get(position - 1), activity.ablum, activity.isOwner);
        }
    }
}
