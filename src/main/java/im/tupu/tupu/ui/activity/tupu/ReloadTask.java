/*
 * Runnable posted by PhotoSelectTask that refreshes the list of that task's activity.
 */
package im.tupu.tupu.ui.activity.tupu;

class ReloadTask implements Runnable {

    final PhotoSelectTask task;

    ReloadTask(PhotoSelectTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshList();
    }
}
