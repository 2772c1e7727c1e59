/*
 * Redraws the photo adapter of the activity held by the PhotoDetailPickRunnable that created it.
 */
package im.tupu.tupu.ui.activity.tupu;

 class PhotoDetailRefreshRunnable implements Runnable {
    final PhotoDetailPickRunnable task;

    PhotoDetailRefreshRunnable(PhotoDetailPickRunnable pickTask) {
        task = pickTask;
    }

    @Override
    public void run() {
        task.activity.photoAdapter.notifyDataSetChanged();
    }
}
