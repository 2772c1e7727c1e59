/*
 * Copies the group's earliest members into the activity's own earliestMembers list and shows them.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.CollectionUtils;

/**
 * PersonalAblumActivity协助类
 *
 * 刷新相册邀请成员
 */
class RefreshMembersTask implements Runnable {

    final PersonalAblumActivity activity;

    RefreshMembersTask(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty member list from the group leaves the current members and their display as they
        // were instead of clearing them.
        if (CollectionUtils.isNotEmpty(activity.group.getEarliestMembers())) {
            activity.earliestMembers.clear();
            activity.earliestMembers.addAll(activity.group.getEarliestMembers());
            activity.showMembers(activity.earliestMembers);
        }
    }
}
