/*
 * After a deletion, decrements the activity's total photo count and writes the formatted count
 * into the top bar title.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;

class PhotoCountUpdater implements Runnable {
    final PhotoDeleteTask task;

    PhotoCountUpdater(PhotoDeleteTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The guard keeps the count from going below zero: a total of 0 stays 0 and the title is
        // left as it was.
        if (task.activity.totalPhotos > 0) {
            --task.activity.totalPhotos;
            task.activity.topbar.getTv_title().setText(String.format(
                    task.activity.getResources().getString(R.string.user_ablum_photo_count),
                    task.activity.totalPhotos));
        }
    }
}
