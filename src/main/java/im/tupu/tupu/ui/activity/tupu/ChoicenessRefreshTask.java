/*
 * Replays the item click for longClickedView at selectedIndex. Both are read when the task runs,
 * not when it is posted, so later changes are seen.
 */
package im.tupu.tupu.ui.activity.tupu;

class ChoicenessRefreshTask implements Runnable {
    final ChoicenessPostsActionListener listener;

    ChoicenessRefreshTask(ChoicenessPostsActionListener choicenessPostsActionListener) {
        this.listener = choicenessPostsActionListener;
    }

    @Override
    public void run() {
        this.listener.activity.onItemViewClick(this.listener.activity.longClickedView, this.listener.activity.selectedIndex);
    }
}
