/*
 * Runnable that passes a post snapshot, together with the activity's selected index and post list,
 * to PostListUpdater.updatePostPicked.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

class AllPhotoCommentTask implements Runnable {
    final AllPhotoActivity activity;
    final PostsInfo info;

    AllPhotoCommentTask(AllPhotoActivity allPhotoActivity, PostsInfo postsInfo) {
        this.activity = allPhotoActivity;
        this.info = postsInfo;
    }

    @Override
    public void run() {
        // The index is read when run executes, not captured in the constructor, so it is whatever
        // the activity holds at that moment.
        PostListUpdater.updatePostPicked(this.activity.selectedIndex, this.info, this.activity.posts);
    }
}
