/*
 * Applies a post's caption change to the activity's photo list through
 * PostListUpdater.updatePostPhotoCaption. Only when that returns true does it post
 * PhotoDetailRefreshRunnable to Tasks.handler() to redraw the adapter.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class PhotoDetailPickRunnable implements Runnable {
    final PhotoDetailActivity activity;
    final int position;
    final PostsInfo info;

    PhotoDetailPickRunnable(PhotoDetailActivity activity1, int position1, PostsInfo postsInfo) {
        activity = activity1;
        position = position1;
        info = postsInfo;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostPhotoCaption(position, info, activity.photos)) {
            Tasks.handler().post(new PhotoDetailRefreshRunnable(this));
        }
    }
}
