/*
 * Sets imageUploader's paused flag to false for the reminder's upload task, reaching that task
 * through the listener's owner.
 */
package im.tupu.tupu.ui.activity.tupu;

class UploadContinueRunnable implements Runnable {

    final UploadReminderListener2 listener;

    UploadContinueRunnable(UploadReminderListener2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.owner.activity.imageUploader.setPaused(listener.owner.info, false);
    }
}
