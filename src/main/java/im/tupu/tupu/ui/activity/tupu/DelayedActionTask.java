/*
 * Replays an item click on the long-pressed view at the selected index.
 * PostActionListener.onEditCaption posts it with a delay.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 延迟处理键盘事件
 */
class DelayedActionTask implements Runnable {

    final PostActionListener task;

    DelayedActionTask(PostActionListener task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.activity.onItemViewClick(task.activity.longClickedView, task.activity.selectedIndex);
    }
}
