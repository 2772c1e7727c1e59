/*
 * While the activity has focus, polls its visible bottom every 10 ms until two readings match. It
 * then scrolls the list so the anchor view's bottom lines up with the top of the foot bar.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

class ScrollToPositionTask implements Runnable {
    
    final UserPhotosActivity activity;
    
    ScrollToPositionTask(UserPhotosActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        int p = activity.getVisibleBottom();
        // The reading must equal the previous one saved in pageCount and differ from screenHeight.
        // For example, 800 then 800 on a 1920-pixel screen triggers the scroll.
        if (activity.pageCount == p && p != activity.screenHeight) {
            if (activity.anchorView != null) {
                int[] locbar = new int[2];
                activity.footBar.getLocationOnScreen(locbar);
                int[] anchorloc = new int[2];
                activity.anchorView.getLocationOnScreen(anchorloc);
                // A positive y is how far the anchor's bottom sits below the foot bar's top; the
                // list scrolls that far over 100 ms.
                int y = anchorloc[1] + activity.anchorView.getHeight()
                        - locbar[1];
                activity.listView.getRefreshableView()
                        .smoothScrollBy(y, 100);
                activity.anchorView.getLocationOnScreen(anchorloc);
                // Resetting pageCount to 0 makes the next run start a fresh comparison.
                activity.pageCount = 0;
            }
            Tasks.handler().removeCallbacks(this);
        } else {
            activity.pageCount = p;
            if (activity.hasFocus) {
                // Once focus is lost, no further run is posted and polling stops.
                Tasks.handler().postDelayed(this, 10);
            }
        }
    }
}
