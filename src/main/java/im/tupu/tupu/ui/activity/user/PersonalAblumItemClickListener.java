/*
 * Single-item click listener that opens the tapped album from the activity's groups list, passing
 * "1" as the last argument.
 */
package im.tupu.tupu.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;

class PersonalAblumItemClickListener extends OnSingleItemClickListener {
    final UserPersonalAblumActivity activity;

    PersonalAblumItemClickListener(UserPersonalAblumActivity userPersonalAblumActivity) {
        this.activity = userPersonalAblumActivity;
    }

    @Override
    public void onSingleItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The position is offset by 2 from the groups index. Position 2 opens groups.get(0), and
        // positions 0 and 1 do not map to any group.
        AlbumUtils.openPersonalAblumTab(this.activity, this.activity.groups.get(i - 2), "1");
    }
}
