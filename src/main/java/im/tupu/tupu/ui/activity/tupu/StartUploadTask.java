/*
 * Sets the paused flag on this upload's info through the activity's presenter.
 * UploadReminderListener runs it for the pause button.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 暂停上传
 */
class StartUploadTask implements Runnable {

    final UploadReminderListener listener;

    StartUploadTask(UploadReminderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.activity.presenter.setPaused(listener.task.info, true);
    }
}
