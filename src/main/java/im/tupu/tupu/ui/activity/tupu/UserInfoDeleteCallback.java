/*
 * Chooses which delete confirmation UserInfoActivity shows. onShow uses the deleter_reminder
 * strings with false, and onHide uses the deleter_member_and_photo strings with true.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.VisibilityListener;

class UserInfoDeleteCallback implements VisibilityListener {

    final UserInfoActivity activity;

    UserInfoDeleteCallback(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShow() {
        String confirmReminder = activity.getResources().getString(R.string.deleter_reminder);
        String reminderComfirm = activity.getResources().getString(R.string.deleter_reminder_comfirm);
        // The trailing boolean is the only argument besides the strings that differs between the
        // two paths: false here and true in onHide.
        activity.showConfirmDialog(confirmReminder, reminderComfirm, false);
    }

    @Override
    public void onHide() {
        String reminder = activity.getResources().getString(R.string.deleter_member_and_photo_reminder);
        String reminderComfirm = activity.getResources().getString(R.string.deleter_member_and_photo_reminder_comfirm);
        activity.showConfirmDialog(reminder, reminderComfirm, true);
    }
}
