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
        // Position 0 is ignored; the list index is position minus 2, so position 1 would give
        // index -1 and throw.
        if (position > 0) {
            GroupInfo groupInfo = activity.groupList.get(position - 2);
            // A subscribed album opens directly; an unsubscribed one starts a follow instead.
            if (groupInfo.isSubscribed()) {
                AlbumUtils.openPersonalAblumDefault(activity, groupInfo);
            } else {
                AlbumUtils.followAblum(groupInfo, activity);
            }
        }
    }
}
