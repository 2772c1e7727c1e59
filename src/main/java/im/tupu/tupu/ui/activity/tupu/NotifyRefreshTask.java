/*
 * Refreshes the activity's adapters after UpdatePostsTask has changed a post's caption in both
 * lists.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 帖子更新后刷新界面
 */
class NotifyRefreshTask implements Runnable {

    final UpdatePostsTask task;

    NotifyRefreshTask(UpdatePostsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.notifyAdapters();
    }
}
