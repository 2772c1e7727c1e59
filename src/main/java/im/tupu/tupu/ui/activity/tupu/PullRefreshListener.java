/*
 * Drives paging for the pull-to-refresh list. Pulling down restarts at page 1 and reloads. Pulling
 * up loads the next page while the activity's hasNext is set.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import im.tupu.tupu.util.AlbumUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final UserPhotosActivity activity;

    PullRefreshListener(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // pageNo must be reset before requestPhotos runs, because UserPhotosResponseListener
        // clears the lists only for page 1.
        activity.pageNo = 1;
        activity.requestPhotos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (activity.hasNext) {
            activity.requestPhotos();
        } else {
            // With no further pages, no request is made; only the list footer is updated.
            AlbumUtils.updateListFooter(activity.hasNext, true, activity,
                    activity.listView, activity.footerText);
        }
    }
}
