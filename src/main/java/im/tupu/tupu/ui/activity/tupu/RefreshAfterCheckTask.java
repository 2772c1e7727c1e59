/*
 * Refreshes the activity's adapters after CheckAndRemovePostTask removed the post from
 * mostLikedPosts and rebuilt likedPhotos.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 刷新列表
 */
class RefreshAfterCheckTask implements Runnable {

    final CheckAndRemovePostTask task;

    RefreshAfterCheckTask(CheckAndRemovePostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.notifyAdapters();
    }
}
