/*
 * Runs after a refresh while more pages remain: it hides the optional footer and turns on both
 * pull directions.
 */
package im.tupu.tupu.util;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Ends the refresh of a list that has more pages: the end-of-list footer is hidden and pulling up
 * is enabled so the next page can be asked for.
 */
final class ListRefreshHideAction implements Runnable {
    final PullToRefreshListView refreshList;
    final View footerView;

    ListRefreshHideAction(PullToRefreshListView refreshList, View footerView) {
        this.refreshList = refreshList;
        this.footerView = footerView;
    }

    @Override
    public void run() {
        refreshList.onRefreshComplete();
        if (footerView != null) {
            // GONE rather than INVISIBLE, so the hidden footer takes up no space. A null footer is
            // skipped.
            footerView.setVisibility(View.GONE);
        }
        refreshList.setMode(PullToRefreshBase.Mode.BOTH);
    }
}
