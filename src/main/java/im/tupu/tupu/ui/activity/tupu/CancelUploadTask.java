/*
 * Clears the paused flag on this upload's info through the activity's presenter.
 * UploadReminderListener runs it for the continue button.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 继续上传
 */
class CancelUploadTask implements Runnable {

    final UploadReminderListener listener;

    CancelUploadTask(UploadReminderListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.task.activity.presenter.setPaused(listener.task.info, false);
    }
}
