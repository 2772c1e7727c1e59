/*
 * Polls the activity's visible bottom every 10 ms while its field is focused, until two readings
 * in a row match. Once they match, it scrolls the list so that the bottom of anchorView lines up
 * with the top of the foot bar.
 */
package im.tupu.tupu.ui.activity.user;

import io.galvafen.library.util.Tasks;

class ScrollToHeaderTask implements Runnable {
    final AllPhotoActivity activity;

    ScrollToHeaderTask(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int currentVisibleHeight = activity.getVisibleBottom();
        // Two equal readings mean the layout has stopped changing. A settled bottom equal to
        // screenHeight is treated like a changing one.
        if (activity.spareCount == currentVisibleHeight &&
                currentVisibleHeight != activity.screenHeight) {
            if (activity.anchorView != null) {
                int[] footLoc = new int[2];
                activity.footBar.getLocationOnScreen(footLoc);
                int[] anchorLoc = new int[2];
                activity.anchorView.getLocationOnScreen(anchorLoc);
                // Example: anchor top at 900, height 100 and foot bar top at 800 give a delta of
                // 200, which scrolls the list by 200 px over 100 ms.
                int deltaHeight = anchorLoc[1]
                        + activity.anchorView.getHeight() - footLoc[1];
                activity.listView.getRefreshableView()
                        .smoothScrollBy(deltaHeight,
                                100);
                activity.anchorView.getLocationOnScreen(anchorLoc);
                activity.spareCount = 0;
            }
            Tasks.handler().removeCallbacks(this);
        } else {
            // Stores this reading for the next comparison. Polling stops once focus is lost.
            activity.spareCount = currentVisibleHeight;
            if (activity.focused) {
                Tasks.handler().postDelayed(this, 10);
            }
        }
    }
}
