package im.tupu.tupu.ui.activity.tupu;

/**
 * Marks the activity for a later reload after refreshing the album now.
 */
class DataRefreshFlagRunnable implements Runnable {

    final AlbumPostTask task;

    DataRefreshFlagRunnable(AlbumPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.refreshAlbum();
        // Set after the refresh, so the flag survives any reset that refreshAlbum may perform.
        task.activity.needsRefresh = true;
    }
}
