/*
 * Handles taps on UserInfoActivity's group list. A subscribed group opens its personal album with
 * the default options, and an unsubscribed one is followed.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;
import android.widget.AdapterView;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;

class GroupItemClickListener extends OnSingleItemClickListener {

    final UserInfoActivity activity;

    GroupItemClickListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions 0 and 1 are ignored; the list index is position minus 2, so they would give
        // a negative index.
        if (position > 1) {
            // Example: position 2 maps to groupList index 0, the first group; position 5 maps to
            // index 3.
            GroupInfo groupInfo = activity.groupList.get(position - 2);
            if (groupInfo.isSubscribed()) {
                AlbumUtils.openPersonalAblumDefault(activity, groupInfo);
            } else {
                AlbumUtils.followAblum(groupInfo, activity);
            }
        }
    }
}
