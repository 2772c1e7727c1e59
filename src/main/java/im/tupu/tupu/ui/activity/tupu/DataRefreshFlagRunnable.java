package im.tupu.tupu.ui.activity.tupu;

/**
 * Redraws the album lists and sets loaded, so the next share collage is built again.
 */
class DataRefreshFlagRunnable implements Runnable {

    final AlbumPostTask task;

    DataRefreshFlagRunnable(AlbumPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.notifyAdapters();
        task.activity.loaded = true;
    }
}
