/*
 * Picks which delete confirmation AllGroupUserActivity shows from a visibility event. onShow
 * builds the plain deletion reminder and passes false. onHide builds the member-and-photos
 * reminder and passes true. Each reads its message and confirm-button text from string resources
 * before calling showConfirmDialog.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;

import im.tupu.tupu.ui.listener.VisibilityListener;

class DeleteMemberDialogCallback implements VisibilityListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AllGroupUserActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    DeleteMemberDialogCallback(AllGroupUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        String message = activity.getResources().getString(R.string.deleter_reminder);
        String confirm = activity.getResources().getString(R.string.deleter_reminder_comfirm);
        // Besides the two strings, the final flag is the only difference from onHide, where it is
        // true.
        activity.showConfirmDialog(message, confirm, false);
    }

    @Override
    public void onHide() {
        String message = activity.getResources().getString(R.string.deleter_member_and_photo_reminder);
        String confirm = activity.getResources().getString(R.string.deleter_member_and_photo_reminder_comfirm);
        activity.showConfirmDialog(message, confirm, true);
    }
}
