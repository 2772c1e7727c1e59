/*
 * Applies a post's like data to the activity's photo list through PostListUpdater.updatePostLikes.
 * Only when that returns true does it post a PhotoRefreshRunnable built from this task to
 * Tasks.handler().
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

 class PhotoDetailRemoveRunnable implements Runnable {
    final PhotoDetailActivity activity;
    final int position;
    final PostsInfo info;

    PhotoDetailRemoveRunnable(PhotoDetailActivity activity1, int position1, PostsInfo postsInfo) {
        activity = activity1;
        position = position1;
        info = postsInfo;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostLikes(position, info, activity.photos)) {
            Tasks.handler().post(new PhotoRefreshRunnable(this));
        }
    }
}
