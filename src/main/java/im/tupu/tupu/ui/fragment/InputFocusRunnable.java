/*
 * Scroll task for PhotosFragment's caption input. lastBottom lives in this task, so the same
 * instance must be reposted each time for the comparison between runs to work.
 */
package im.tupu.tupu.ui.fragment;

import io.galvafen.library.util.Tasks;

/**
 * Polls every 10 ms while the caption input has focus, until the visible bottom reads the same on
 * two runs and differs from the screen height (the keyboard is up and settled); then scrolls the
 * focused item to sit just above the input bar.
 */
class InputFocusRunnable implements Runnable {
  final PhotosFragment fragment;
  private int lastBottom = 0;

  InputFocusRunnable(PhotosFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    int bottom = fragment.getVisibleBottom();
    if (lastBottom == bottom && bottom != fragment.screenHeight) {
      if (fragment.focusedView != null) {
        int[] barLocation = new int[2];
        fragment.inputBar.getLocationOnScreen(barLocation);
        int[] viewLocation = new int[2];
        fragment.focusedView.getLocationOnScreen(viewLocation);
        // The distance from the input bar's top to the item's bottom. For example, item top 500,
        // height 300 and bar top 650 scroll by 150; a negative value scrolls the other way.
        int y = viewLocation[1] + fragment.focusedView.getHeight() - barLocation[1];
        fragment.listView.getRefreshableView().smoothScrollBy(y, 100);
        // Reset so the next focus waits for a new settled reading instead of matching the old one.
        lastBottom = 0;
      }
      Tasks.handler().removeCallbacks(this);
    } else {
      lastBottom = bottom;
      if (fragment.inputFocused) {
        Tasks.handler().postDelayed(this, 10);
      }
    }
  }
}
