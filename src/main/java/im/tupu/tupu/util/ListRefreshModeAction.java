/*
 * Runs after a refresh to turn off pull-up. Unlike ListRefreshDoneAction it touches no footer, and
 * fromPulling decides whether the list jumps back to position 0.
 */
package im.tupu.tupu.util;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Ends the refresh of a list that has no more pages and does not fill the screen: only pulling
 * down stays enabled. After a pull-up the list goes back to its first row.
 */
final class ListRefreshModeAction implements Runnable {
    final PullToRefreshListView refreshList;
    final boolean fromPulling;

    ListRefreshModeAction(PullToRefreshListView refreshList, boolean fromPulling) {
        this.refreshList = refreshList;
        this.fromPulling = fromPulling;
    }

    @Override
    public void run() {
        refreshList.onRefreshComplete();
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (fromPulling) {
            // Position 0 is the first entry of the list, which is a header view if one was added.
            refreshList.getRefreshableView().setSelection(0);
        }
    }
}
