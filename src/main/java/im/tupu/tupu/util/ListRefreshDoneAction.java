/*
 * Runs after a refresh to switch the list to pull-down only and to show the optional footer. When
 * the refresh was a pull-up, fromPulling also moves the list to its end.
 */
package im.tupu.tupu.util;

import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * Ends the refresh of a list that has no more pages and fills the screen: only pulling down stays
 * enabled and the end-of-list footer is shown. After a pull-up the list scrolls to that footer.
 */
final class ListRefreshDoneAction implements Runnable {
    final PullToRefreshListView refreshList;
    final View footerView;
    final boolean fromPulling;

    ListRefreshDoneAction(PullToRefreshListView refreshList, View footerView, boolean fromPulling) {
        this.refreshList = refreshList;
        this.footerView = footerView;
        this.fromPulling = fromPulling;
    }

    @Override
    public void run() {
        refreshList.onRefreshComplete();
        refreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        if (footerView != null) {
            footerView.setVisibility(View.VISIBLE);
        }
        if (fromPulling) {
            ListView listView = refreshList.getRefreshableView();
            // ListView.getCount includes added header and footer views, so count minus 1 is the
            // very last position of the list.
            listView.setSelection(listView.getCount() - 1);
        }
    }
}
