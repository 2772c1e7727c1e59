// Stands in for me.imid.swipebacklayout.lib.app.SwipeBackActivityBase (SwipeBackLayout library by
// ikew0ng, not served by any Maven registry): an activity that keeps a SwipeBackLayout.
package me.imid.swipebacklayout.lib.app;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

/**
 * Declares only getSwipeBackLayout; the library's interface also declares setSwipeBackEnable and
 * scrollToFinishActivity.
 */
public interface SwipeBackActivityBase {

    /** The layout that drags this activity's content and finishes it on an edge swipe. */
    SwipeBackLayout getSwipeBackLayout();
}
