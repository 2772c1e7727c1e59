/*
 * Removes the post in info from both of AblumActivity's post lists, the full list and the
 * most-liked list. For each list that changed, it rebuilds that list's photo items and posts a
 * refresh runnable to Tasks.handler().
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class AlbumPostTask implements Runnable {

    final AblumActivity activity;
    final PostsInfo info;

    AlbumPostTask(AblumActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Set when either list lost the post, so DeletePhotoRunnable is posted once even if both
        // lists changed.
        boolean needRefresh = false;
        // The same selectedPosition and info are checked against each list independently. Photo
        // items are rebuilt before the runnable is posted, so the refresh sees the new data.
        if (PostListUpdater.removePost(activity.selectedPosition, info, activity.posts)) {
            activity.refreshPhotoItems(activity.posts, activity.photoItems);
            needRefresh = true;
            Tasks.handler().post(new DataRefreshFlagRunnable(this));
        }
        if (PostListUpdater.removePost(activity.selectedPosition, info, activity.mostLikedPosts)) {
            activity.refreshPhotoItems(activity.mostLikedPosts, activity.likedPhotoItems);
            needRefresh = true;
            Tasks.handler().post(new DataRefreshRunnable(this));
        }
        if (needRefresh) {
            Tasks.handler().post(new DeletePhotoRunnable(this));
        }
    }
}
