/*
 * Opens the profile of the tapped member in AllGroupUserActivity, passing the group's groupInfo
 * and the activity's isAdmin flag. Rows past the last user are ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;
import android.widget.AdapterView;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;

class GroupUserItemClickListener extends OnSingleItemClickListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AllGroupUserActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    GroupUserItemClickListener(AllGroupUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions are shifted by one for the header
        if (position <= activity.users.size()) {
            AlbumUtils.openUserInfo(activity, activity.users.get(position - 1), activity.groupInfo, activity.isAdmin);
        }
    }
}
