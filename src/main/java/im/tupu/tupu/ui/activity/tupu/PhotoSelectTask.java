/*
 * Sets the selected post in the activity's post list as sticky, passing true to updatePostSticky.
 * ReloadTask is posted to refresh the list only when that call reports a change.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class PhotoSelectTask implements Runnable {

    final UserPhotosActivity activity;
    final PostsInfo info;

    PhotoSelectTask(UserPhotosActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostSticky(activity.selectedIndex, info, activity.postsList, true)) {
            Tasks.handler().post(new ReloadTask(this));
        }
    }
}
