/*
 * Reads clickedView and position from the fragment when it runs, not when it is posted, so
 * whatever they hold at that moment is used.
 */
package im.tupu.tupu.ui.fragment;

/**
 * Replays the item-view click on the view and position saved by the long click, which opens the
 * caption input for that post.
 */
class DelayedRefreshRunnable implements Runnable {
  final PhotosFragment fragment;

  DelayedRefreshRunnable(PhotosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.onItemViewClick(fragment.clickedView, fragment.position);
  }
}
