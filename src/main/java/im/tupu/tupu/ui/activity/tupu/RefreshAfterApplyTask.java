/*
 * Refreshes the activity's adapters after ApplyToPostsTask has changed a comment count in the
 * posts list.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 刷新列表
 */
class RefreshAfterApplyTask implements Runnable {

    final ApplyToPostsTask task;

    RefreshAfterApplyTask(ApplyToPostsTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.notifyAdapters();
    }
}
