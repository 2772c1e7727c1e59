/*
 * Runs after the input gains focus and reposts itself until the keyboard stops resizing the
 * window. keyboardHeight and scrollDistance are shared with the activity and changed here.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

/**
 * PersonalAblumActivity协助类
 *
 * 滚动到输入框: polls every 10 ms while the input is focused until the visible bottom (kept in
 * keyboardHeight) stops moving, then scrolls the tapped post just above the foot bar.
 */
class ScrollToInputTask implements Runnable {

    final PersonalAblumActivity activity;

    ScrollToInputTask(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int bottom = activity.getVisibleBottom();
        // A change since the last run, or a bottom still equal to the screen height (keyboard not
        // up yet), means keep waiting; polling stops once focus is lost.
        if (activity.keyboardHeight != bottom || bottom == activity.screenHeight) {
            activity.keyboardHeight = bottom;
            if (activity.inputFocused) {
                Tasks.handler().postDelayed(this, 10);
            }
            return;
        }
        if (activity.clickedView != null) {
            int[] location = new int[2];
            activity.footBar.getLocationOnScreen(location);
            // Example: post bottom 900, foot bar top 700, already scrolled 50 gives a scroll of 150.
            int distance = activity.touchY + activity.clickedView.getHeight() - location[1] - activity.scrollDistance;
            activity.listView.smoothScrollBy(distance, 100);
            // scrollDistance builds up so the next tap subtracts what the list has already moved.
            // keyboardHeight goes back to 0 so the next focus polls afresh.
            activity.scrollDistance += distance;
            activity.keyboardHeight = 0;
        }
        Tasks.handler().removeCallbacks(this);
    }
}
