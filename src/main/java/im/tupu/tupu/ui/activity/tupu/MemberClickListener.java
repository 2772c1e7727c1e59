/*
 * Any single click opens the user info of the first entry in the activity's earliestMembers list,
 * passing along the group and admin flag. That list, filled by RefreshMembersTask, needs an entry
 * at click time.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

/**
 * PersonalAblumActivity协助类
 *
 * 成员点击监听
 */
class MemberClickListener extends OnSingleClickListener {

    final PersonalAblumActivity activity;

    MemberClickListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleClick(View v) {
        AlbumUtils.openUserInfo(activity, activity.earliestMembers.get(0).getUser(), activity.group, activity.isAdmin);
    }
}
