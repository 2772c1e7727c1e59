/*
 * Runnable posted by PhotoUpdateTask that refreshes the grid adapter while the activity is in mode
 * 0 and does nothing in other modes.
 */
package im.tupu.tupu.ui.activity.tupu;

class PhotoUpdateNotifier implements Runnable {
    final PhotoUpdateTask task;

    PhotoUpdateNotifier(PhotoUpdateTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.currentMode == 0) {
            task.activity.gridAdapter.notifyDataSetChanged();
        }
    }
}
