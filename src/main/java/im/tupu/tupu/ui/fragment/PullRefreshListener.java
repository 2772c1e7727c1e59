/*
 * Pull-to-refresh listener for the owner PhotosFragment. Pulling down resets page to 1 and
 * reloads; pulling up loads again only while hasMore is true.
 */
package im.tupu.tupu.ui.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import im.tupu.tupu.util.AlbumUtils;

class PullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final PhotosFragment owner;

    PullRefreshListener(PhotosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is set before loadPhotos runs, so that call sees page 1.
        owner.page = 1;
        owner.loadPhotos();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When there is no more data, only the list footer is updated through AlbumUtils, and
        // nothing is loaded.
        if (owner.hasMore) {
            owner.loadPhotos();
        } else
            AlbumUtils.updateListFooter(owner.hasMore, true, owner.getContext(), owner.listView,
                    owner.footerText);
    }
}
