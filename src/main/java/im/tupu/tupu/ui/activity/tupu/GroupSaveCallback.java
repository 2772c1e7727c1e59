/*
 * Confirming this two-button dialog makes the current user quit the group's album through
 * AlbumUtils, and cancelling does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.AppContext;

import im.tupu.tupu.ui.dialog.TwoButtonListener;
import im.tupu.tupu.util.AlbumUtils;

class GroupSaveCallback implements TwoButtonListener {
    final GroupActivity activity;

    GroupSaveCallback(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The user id comes from the app-wide current user, and the false flag and the activity's
        // isPersonal are passed on as given.
        AlbumUtils.quitAblumWithStatus(activity, activity.groupId,
                AppContext.getInstance().getCurrentUser().getId(), false, activity.isPersonal);
    }

    @Override
    public void onCancel() {
    }
}
