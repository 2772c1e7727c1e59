/*
 * On the reminder's sure button, turns the group screen's switch off.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.ui.dialog.ReminderDialog;

class ReminderSureListener2 implements ReminderDialog.SureListener {
    final GroupActivity activity;

    ReminderSureListener2(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void sure() {
        // isCheckSwitchButton is false only while setChecked runs, and is then set back to true.
        activity.isCheckSwitchButton = false;
        activity.bSwitch.setChecked(false);
        activity.isCheckSwitchButton = true;
    }
}
