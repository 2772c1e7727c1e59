/*
 * Runnable posted by LikeUpdateTask; it reaches the fragment through that task and never touches
 * the grid adapter.
 */
package im.tupu.tupu.ui.fragment;

class NotifyAdapterTask implements Runnable {
  final LikeUpdateTask task;

  NotifyAdapterTask(LikeUpdateTask task) {
    this.task = task;
  }

  @Override
  public void run() {
    // 仅在列表模式下刷新
    if (task.fragment.viewMode == 0) {
      task.fragment.listAdapter.notifyDataSetChanged();
    }
  }
}
