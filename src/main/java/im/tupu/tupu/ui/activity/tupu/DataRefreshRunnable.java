package im.tupu.tupu.ui.activity.tupu;

/**
 * Refreshes the album without setting the loaded flag.
 */
class DataRefreshRunnable implements Runnable {

    final AlbumPostTask task;

    DataRefreshRunnable(AlbumPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.notifyAdapters();
    }
}
