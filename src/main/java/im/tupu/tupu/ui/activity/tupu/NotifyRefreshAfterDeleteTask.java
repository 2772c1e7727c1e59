/*
 * Refreshes the activity's adapters once DeletePostsTask has applied its like updates to both post
 * lists.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 更新列表后刷新界面
 */
class NotifyRefreshAfterDeleteTask implements Runnable {

    final DeletePostsTask task;

    NotifyRefreshAfterDeleteTask(DeletePostsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.notifyAdapters();
    }
}
