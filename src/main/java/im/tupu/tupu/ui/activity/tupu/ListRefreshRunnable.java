/*
 * Calls notifyAdapters on the activity held by the given PhotoSaveRunnable.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * 刷新列表适配器
 */
class ListRefreshRunnable implements Runnable {

    final PhotoSaveRunnable task;

    ListRefreshRunnable(PhotoSaveRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.notifyAdapters();
    }
}
