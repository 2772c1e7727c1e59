/*
 * Updates counts after a photo is deleted. It lowers the group's post count by one. It lowers
 * photosCount and rewrites the title only while photosCount is above zero, then refreshes the
 * data.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;

class DeletePhotoRunnable implements Runnable {

    final AlbumPostTask task;

    DeletePhotoRunnable(AlbumPostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.groupInfo.setPostsCount(task.activity.groupInfo.getPostsCount() - 1);
        if (task.activity.photosCount > 0) {
            task.activity.photosCount--;
            task.activity.topbar.getTv_title().setText(
                    String.format(task.activity.getResources().getString(R.string.ablum_phots_count), task.activity.photosCount));
        }
        task.activity.refreshData();
    }
}
