/*
 * Handles the buttons of the mobile-data confirmation dialog. The left button (pause) only logs,
 * and the right button (continue) queues the group's upload through adapter.uploadGroup.
 */
package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.entity.ImageGroup;

import ui.UpLoadImageReminderDialog;

class UploadReminderListener implements UpLoadImageReminderDialog.UpLoadImageReminderListener {
    final ImageGroup group;
    final UploadAdapter adapter;

    UploadReminderListener(UploadAdapter adapter, ImageGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onLeftMenu() {
        adapter.logger.d("do nothing");
    }

    @Override
    public void onRightMenu() {
        adapter.uploadGroup(group);
    }
}
