/*
 * Updates the comment count of the selected post through PostListUpdater, using the given position
 * and type. The activity's list is refreshed only when that update reports a change.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.util.PostListUpdater;

class PhotoReorderTask implements Runnable {
    final UserPhotosActivity activity;
    final int position;
    final int type;

    PhotoReorderTask(UserPhotosActivity activity, int position, int type) {
        this.activity = activity;
        this.position = position;
        this.type = type;
    }

    @Override
    public void run() {
        if (PostListUpdater.updateCommentsCount(activity.selectedIndex, position, type, activity.postsList)) {
            activity.refreshList();
        }
    }
}
