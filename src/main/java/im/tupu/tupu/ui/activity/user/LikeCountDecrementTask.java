/*
 * Runnable that lowers the activity's photo count by one and rewrites the top bar title from the
 * like_photo_count format with the new value.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.R;

class LikeCountDecrementTask implements Runnable {
    final LikeUpdateTask parent;

    LikeCountDecrementTask(LikeUpdateTask likeUpdateTask) {
        parent = likeUpdateTask;
    }

    @Override
    public void run() {
        // The guard keeps the count from going below zero. At 0 nothing changes, not even the
        // title.
        if (parent.activity.photoCount > 0) {
            parent.activity.photoCount = parent.activity.photoCount - 1;
            parent.activity.topbar.getTv_title().setText(String.format(parent.activity.getResources().getString(R.string.like_photo_count), new Object[]{Integer.valueOf(parent.activity.photoCount)}));
        }
    }
}
