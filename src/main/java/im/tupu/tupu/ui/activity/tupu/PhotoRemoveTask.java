/*
 * Applies the like data in info to the post at the given position in the activity's post list
 * through updatePostLikes. It posts PhotoRemoveNotifier only when that update reports a change.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class PhotoRemoveTask implements Runnable {

    final UserPhotosActivity activity;
    final int position;
    final PostsInfo info;

    PhotoRemoveTask(UserPhotosActivity activity, int position, PostsInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostLikes(position, info, activity.postsList)) {
            Tasks.handler().post(new PhotoRemoveNotifier(this));
        }
    }
}
