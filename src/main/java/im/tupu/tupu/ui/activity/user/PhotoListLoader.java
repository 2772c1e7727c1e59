/*
 * Runnable that has PostListUpdater update the comments count of the post at AllPhotoActivity's
 * selectedIndex, using the page index and size it was built with. It asks the activity for a UI
 * update only when that call returns true.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.util.PostListUpdater;

class PhotoListLoader implements Runnable {
    final AllPhotoActivity activity;
    final int pageIndex;
    final int pageSize;

    PhotoListLoader(AllPhotoActivity activity,
                    final int pageIndex,
                    final int pageSize) {
        this.activity = activity;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public void run() {
        if (PostListUpdater.updateCommentsCount(activity.selectedIndex, pageIndex, pageSize, activity.posts)) {
            activity.postUiUpdate();
        }
    }
}
