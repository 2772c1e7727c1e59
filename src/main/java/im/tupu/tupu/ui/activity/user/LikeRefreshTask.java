/*
 * Runnable that has PostListUpdater update the picked state of the given post in LikesActivity's
 * posts. It reads selectedPosition when it runs, not when it is created.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

class LikeRefreshTask implements Runnable {
    final LikesActivity activity;
    final PostsInfo info;

    LikeRefreshTask(LikesActivity activity,PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        PostListUpdater.updatePostPicked(this.activity.selectedPosition, info, this.activity.posts);
    }
}
