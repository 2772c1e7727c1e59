/*
 * Runnable that applies a post snapshot at a fixed index through
 * PostListUpdater.updatePostPhotoCaption. It requests a UI update only when that call reports a
 * change and tab 0 is current.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

class AllPhotoLikeTask implements Runnable {
    final AllPhotoActivity activity;
    final PostsInfo info;
    final int index;

    AllPhotoLikeTask(AllPhotoActivity allPhotoActivity, int i, PostsInfo postsInfo) {
        this.activity = allPhotoActivity;
        this.index = i;
        this.info = postsInfo;
    }

    @Override
    public void run() {
        // The tab check comes second, so the list is updated on every tab; only the redraw depends
        // on the tab.
        if (PostListUpdater.updatePostPhotoCaption(this.index, this.info, this.activity.posts) && this.activity.currentTab == 0) {
            this.activity.postUiUpdate();
        }
    }
}
