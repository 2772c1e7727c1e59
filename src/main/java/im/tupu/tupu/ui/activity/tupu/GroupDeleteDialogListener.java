/*
 * Turns a visibility callback into one of two confirmation dialogs on the group screen, with the
 * reminder and confirm texts read from string resources.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.VisibilityListener;

class GroupDeleteDialogListener implements VisibilityListener {
    final GroupActivity activity;

    GroupDeleteDialogListener(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        String reminder = activity.getResources().getString(R.string.deleter_reminder);
        String confirm = activity.getResources().getString(R.string.deleter_reminder_comfirm);
        // The third argument is false here and true in onHide, and it is passed unchanged to
        // showConfirmDialog.
        activity.showConfirmDialog(reminder, confirm, false);
    }

    @Override
    public void onHide() {
        // The hide case uses the reminder texts that mention members and photos.
        String reminder = activity.getResources().getString(R.string.deleter_member_and_photo_reminder);
        String confirm = activity.getResources().getString(R.string.deleter_member_and_photo_reminder_comfirm);
        activity.showConfirmDialog(reminder, confirm, true);
    }
}
