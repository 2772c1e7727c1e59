/*
 * Pull-to-refresh handler for AllPhotoActivity's list. Pulling down resets both page counters and
 * reloads photos and albums. Pulling up loads the next page of the current tab only when more
 * pages exist; otherwise it only updates the list footer.
 */
package im.tupu.tupu.ui.activity.user;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;

import im.tupu.tupu.util.AlbumUtils;

class AllPhotoRefreshListener implements OnRefreshListener2<ListView> {
    final AllPhotoActivity activity;

    AllPhotoRefreshListener(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Both counters go back to 1 before the loads, so photos and albums both restart from the
        // first page, whichever tab is showing.
        this.activity.photoPage = 1;
        this.activity.albumPage = 1;
        this.activity.loadPhotos();
        this.activity.loadAlbums();

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Tab 2 pages through albums; tabs 0 and 1 share the photo paging flag.
        if(this.activity.currentTab == 2){
            if (this.activity.hasNextAlbums) {
                this.activity.loadCurrentTab();
            } else {
                // No request is made here; the footer is updated with the false flag.
                AlbumUtils.updateListFooter(this.activity.hasNextAlbums, true,
                        this.activity, this.activity.listView, this.activity.emptyTextView);
            }
        } else {
            if (this.activity.hasNextPhotos) {
                this.activity.loadCurrentTab();
            } else {

                AlbumUtils.updateListFooter(this.activity.hasNextPhotos, true,
                        this.activity, this.activity.listView, this.activity.emptyTextView);

            }
        }
    }
}
