/*
 * Handles the reminder dialog's two buttons: the left one pauses the task in owner.info and the
 * right one resumes it. Each runs on the Tasks thread pool, not on the thread that calls it.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

import ui.UpLoadImageReminderDialog.UpLoadImageReminderListener;

class UploadReminderListener2 implements UpLoadImageReminderListener {

    final UploadReminderRunnable owner;

    UploadReminderListener2(UploadReminderRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftMenu() {
        Tasks.runOnThreadPool(new UploadPauseRunnable(this));
    }

    @Override
    public void onRightMenu() {
        Tasks.runOnThreadPool(new UploadContinueRunnable(this));
    }
}
