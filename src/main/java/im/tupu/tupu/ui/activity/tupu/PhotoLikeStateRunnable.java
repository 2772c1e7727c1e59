/*
 * Applies the sticky state carried by info to the post at the activity's current position. When
 * PostListUpdater reports a change, an adapter redraw is posted through Tasks.handler().
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class PhotoLikeStateRunnable implements Runnable {
    final PhotoDetailActivity activity;
    final PostsInfo info;
    /**
     * Handed to updatePostSticky unchanged; its effect is decided there.
     */
    final boolean refresh;

    PhotoLikeStateRunnable(PhotoDetailActivity activity, PostsInfo info, boolean refresh) {
        this.activity = activity;
        this.info = info;
        this.refresh = refresh;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostSticky(activity.currentPosition, info, activity.photos, refresh)) {
            Tasks.handler().post(new PhotoLikeStateRefreshRunnable(this));
        }
    }
}
