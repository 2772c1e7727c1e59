/*
 * Runnable that removes the given post from LikesActivity's posts at the selected position. After
 * a removal it rebuilds the photo list, schedules a refresh and queues a like-count decrement.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class LikeUpdateTask implements Runnable {
    final LikesActivity activity;
    final PostsInfo info;

    LikeUpdateTask(LikesActivity activity,PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Only a successful removal leads to the later steps, so a failed removal leaves the
        // photos, the view and the count unchanged. The decrement task is posted to the handler
        // and runs after this method returns.
        if (PostListUpdater.removePost(this.activity.selectedPosition, info, this.activity.posts)) {
            PostListUpdater.updatePhotoList(this.activity.posts, this.activity.photos, this.activity.hasNext);
            this.activity.scheduleRefresh();
            Tasks.handler().post(new LikeCountDecrementTask(this));
        }
    }
}
