/*
 * Closes the share editing activity; it is posted with a delay after the user confirms the cancel
 * dialog.
 */
package im.tupu.tupu.ui.activity;

class ShareEditFinishRunnable implements Runnable {
    final ShareEditDialogListener listener;

    ShareEditFinishRunnable(ShareEditDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.finish();
    }
}
