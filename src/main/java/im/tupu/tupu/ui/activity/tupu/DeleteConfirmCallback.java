/*
 * Confirm handler for a two-button dialog in AllGroupUserActivity. On confirm it calls quitAblum
 * with the group id and the id of the user at selectedIndex, and forwards deleteMember unchanged.
 * Cancel does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.UserInfo;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

import im.tupu.tupu.util.AlbumUtils;

class DeleteConfirmCallback implements TwoButtonListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AllGroupUserActivity activity;
    /**
     * This is set once at construction and passed straight to quitAblum.
     */
    boolean deleteMember;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    DeleteConfirmCallback(AllGroupUserActivity activity, boolean deleteMember) {
        this.activity = activity;
        this.deleteMember = deleteMember;
    }

    @Override
    public void onConfirm() {
        // selectedIndex is read when the user confirms, so it must still point at the user the
        // dialog was opened for.
        AlbumUtils.quitAblum(activity, activity.groupInfo.getId(), activity.users.get(activity.selectedIndex).getId(), deleteMember);
    }

    @Override
    public void onCancel() {
    }
}
