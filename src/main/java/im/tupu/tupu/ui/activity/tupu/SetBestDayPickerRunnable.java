/*
 * Moves the date picker dialog's day list selection to its first entry with postSetSelection(0).
 */
package im.tupu.tupu.ui.activity.tupu;

class SetBestDayPickerRunnable implements Runnable {
    final SetBestActivity activity;

    SetBestDayPickerRunnable(SetBestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.datePickerDialog.getmDayPickerView().postSetSelection(0);
    }
}
