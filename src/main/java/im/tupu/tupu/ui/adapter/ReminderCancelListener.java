/*
 * Handles the upload reminder dialog for PhotoUploadAdapter: the left button only logs, and the
 * right button starts the upload at once through uploadNow.
 */
package im.tupu.tupu.ui.adapter;

import ui.UpLoadImageReminderDialog.UpLoadImageReminderListener;

class ReminderCancelListener implements
        UpLoadImageReminderListener {

    final PhotoUploadAdapter owner;

    ReminderCancelListener(PhotoUploadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftMenu() {
        //取消
        owner.logger.d("do nothing");
    }

    @Override
    public void onRightMenu() {
        owner.uploadNow();
    }
}
