/*
 * Applies the picked state in info to the post at the activity's current position in photos.
 * Unlike the sticky update, it posts no adapter redraw afterwards.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

class PhotoLikeUpdateRunnable implements Runnable {
    final PhotoDetailActivity activity;
    final PostsInfo info;

    PhotoLikeUpdateRunnable(PhotoDetailActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        PostListUpdater.updatePostPicked(activity.currentPosition, info, activity.photos);
    }
}
