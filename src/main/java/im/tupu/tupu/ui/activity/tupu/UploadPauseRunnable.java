/*
 * Sets imageUploader's paused flag to true for the reminder's upload task, reaching that task
 * through the listener's owner.
 */
package im.tupu.tupu.ui.activity.tupu;

class UploadPauseRunnable implements Runnable {

    final UploadReminderListener2 listener;

    UploadPauseRunnable(UploadReminderListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.activity.imageUploader.setPaused(listener.owner.info, true);
    }
}
