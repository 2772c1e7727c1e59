/*
 * Runnable posted by PhotoRemoveTask that refreshes the grid adapter only while the activity is in
 * mode 0.
 */
package im.tupu.tupu.ui.activity.tupu;

class PhotoRemoveNotifier implements Runnable {

    final PhotoRemoveTask task;

    PhotoRemoveNotifier(PhotoRemoveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.currentMode == 0) {
            task.activity.gridAdapter.notifyDataSetChanged();
        }
    }
}
