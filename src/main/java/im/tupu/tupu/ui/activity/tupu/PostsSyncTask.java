/*
 * Runnable that applies the picked state from info to the selected post in the activity's post
 * list. It triggers no adapter or list refresh afterwards.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

class PostsSyncTask implements Runnable {

    final UserPhotosActivity activity;
    final PostsInfo info;

    PostsSyncTask(UserPhotosActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        PostListUpdater.updatePostPicked(activity.selectedIndex, info, activity.postsList);
    }
}
