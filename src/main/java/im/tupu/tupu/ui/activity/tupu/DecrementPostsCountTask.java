/*
 * Lowers the group's post count by one after a removal. It also lowers the activity's totalPhotos
 * and updates the title, but only while totalPhotos is above zero, then refreshes the cover.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 减少帖子数量
 */
class DecrementPostsCountTask implements Runnable {

    final CheckAndRemovePostTask task;

    DecrementPostsCountTask(CheckAndRemovePostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.group.setPostsCount(task.activity.group.getPostsCount() - 1);
        if (task.activity.totalPhotos > 0) {
            task.activity.totalPhotos--;
            task.activity.updateTitle();
        }
        task.activity.refreshCover();
    }
}
