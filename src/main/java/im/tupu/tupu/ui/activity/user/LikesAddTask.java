/*
 * Runnable that applies a post snapshot at a given position through
 * PostListUpdater.updatePostPhotoCaption. Only if that reports a change does it queue a
 * LikesAddNotifyTask on Tasks.handler() to refresh the list.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class LikesAddTask implements Runnable {
    final LikesActivity activity;
    final PostsInfo info;
    final int position;

    LikesAddTask(LikesActivity likesActivity, int i, PostsInfo postsInfo) {
        this.activity = likesActivity;
        this.position = i;
        this.info = postsInfo;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostPhotoCaption(this.position, this.info, this.activity.posts)) {
            Tasks.handler().post(new LikesAddNotifyTask(this));
        }
    }
}
