/*
 * Removes the selected post from UserPhotosActivity's post list, rebuilds the photo list with
 * hasNext, and refreshes the view. It then posts PhotoCountUpdater to lower the title count.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class PhotoDeleteTask implements Runnable {
    final UserPhotosActivity activity;
    final PostsInfo info;

    PhotoDeleteTask(UserPhotosActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Nothing is rebuilt and no count is lowered unless removePost reports a removal.
        if (PostListUpdater.removePost(activity.selectedIndex, info, activity.postsList)) {
            PostListUpdater.updatePhotoList(activity.postsList, activity.photoList, activity.hasNext);
            activity.refreshList();
            Tasks.handler().post(new PhotoCountUpdater(this));
        }
    }
}
