/*
 * Runnable that asks PostListUpdater to remove a post from the activity's list. Only if that
 * reports a change does it rebuild the photo lists, request a UI update and queue a count update
 * on the handler.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class AllPhotoDeleteTask implements Runnable {
    final AllPhotoActivity activity;
    final PostsInfo info;

    AllPhotoDeleteTask(AllPhotoActivity allPhotoActivity, PostsInfo postsInfo) {
        this.activity = allPhotoActivity;
        this.info = postsInfo;
    }

    @Override
    public void run() {
        if (PostListUpdater.removePost(this.activity.selectedIndex, this.info, this.activity.posts)) {
            PostListUpdater.updatePhotoList(this.activity.posts, this.activity.photoLists, this.activity.hasNextPhotos);
            this.activity.postUiUpdate();
            // The count update is queued on Tasks.handler() instead of running inline, and it
            // receives this task so it can reach the activity.
            Tasks.handler().post(new PhotoCountUpdater(this));
        }
    }
}
