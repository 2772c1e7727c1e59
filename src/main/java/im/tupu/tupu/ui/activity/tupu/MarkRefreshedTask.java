/*
 * Refreshes the activity's adapters after a post leaves the posts list, then sets the activity's
 * needRefresh flag.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 更新刷新标记
 */
class MarkRefreshedTask implements Runnable {

    final CheckAndRemovePostTask task;

    MarkRefreshedTask(CheckAndRemovePostTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.notifyAdapters();
        task.activity.needRefresh = true;
    }
}
