/*
 * Applies the photo caption from info to the post at the given position in the activity's post
 * list. PhotoUpdateNotifier is posted only when updatePostPhotoCaption reports a change.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class PhotoUpdateTask implements Runnable {

    final UserPhotosActivity activity;
    final int position;
    final PostsInfo info;

    PhotoUpdateTask(UserPhotosActivity activity, int position, PostsInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostPhotoCaption(position, info, activity.postsList)) {
            Tasks.handler().post(new PhotoUpdateNotifier(this));
        }
    }
}
