/*
 * Only closing the invite reminder has an effect. It stores "true" under a fixed prefix plus
 * groupId, so group 42 gets its own key ending in 42.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.LiveHintListener;

import io.galvafen.library.Config;

class AblumReminderListener implements LiveHintListener {
    final AblumActivity activity;

    AblumReminderListener(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void onClose() {
        Config.putString("group_ablum_reminder_invite_key" + this.activity.groupId, "true");
    }

    @Override
    public void onOffLive() {
    }

    @Override
    public void onOpenLive() {
    }
}
