/*
 * Turns the upload reminder dialog's buttons into presenter calls run on the thread pool. The left
 * button pauses the upload through StartUploadTask, and the right one resumes it through
 * CancelUploadTask.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

import ui.UpLoadImageReminderDialog;

/**
 * PersonalAblumActivity协助类
 *
 * 上传提醒对话框监听
 */
class UploadReminderListener implements UpLoadImageReminderDialog.UpLoadImageReminderListener {

    final ShowUploadReminderTask task;

    UploadReminderListener(ShowUploadReminderTask task) {
        this.task = task;
    }

    @Override
    public void onLeftMenu() {
        Tasks.runOnThreadPool(new StartUploadTask(this));
    }

    @Override
    public void onRightMenu() {
        Tasks.runOnThreadPool(new CancelUploadTask(this));
    }
}
