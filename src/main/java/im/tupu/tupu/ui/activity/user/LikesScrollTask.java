/*
 * Polls the visible bottom edge until it stops moving, then scrolls the list so the bottom of
 * anchorView meets the top of the input bar.
 */
package im.tupu.tupu.ui.activity.user;

import io.galvafen.library.util.Tasks;

class LikesScrollTask implements Runnable {

    final LikesActivity activity;

    LikesScrollTask(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public void run() {
        int currentIndex = this.activity.getVisibleBottom();
        // A reading that differs from the last one, or equals screenHeight, is stored, and the
        // task re-posts itself every 10 ms while the input is focused. The scroll runs only when
        // two readings match below screenHeight.
        if (this.activity.pendingIndex != currentIndex || currentIndex == this.activity.screenHeight) {
            this.activity.pendingIndex = currentIndex;
            if (this.activity.inputFocused) {
                Tasks.handler().postDelayed(this, 10);
                return;
            }
            return;
        }
        if (this.activity.anchorView != null) {
            int[] location = new int[2];
            this.activity.inputBar.getLocationOnScreen(location);
            int barTop = location[1];
            int[] anchor = new int[2];
            this.activity.anchorView.getLocationOnScreen(anchor);
            // Example: an anchor bottom at y=900 and a bar top at y=700 give 200, so the list
            // scrolls 200 px over 100 ms.
            int anchorOffset = (anchor[1] + this.activity.anchorView.getHeight()) - barTop;
            this.activity.listView.getRefreshableView().smoothScrollBy(anchorOffset, 100);
            this.activity.anchorView.getLocationOnScreen(anchor);
            this.activity.pendingIndex = 0;
        }
        Tasks.handler().removeCallbacks(this);
    }
}
