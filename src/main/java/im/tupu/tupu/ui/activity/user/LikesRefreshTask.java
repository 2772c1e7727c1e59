/*
 * Runnable that passes the activity's selected position, plus the position and page given at
 * construction, to PostListUpdater.updateCommentsCount. It schedules a refresh only when that call
 * reports a change.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.util.PostListUpdater;

class LikesRefreshTask implements Runnable {
    final LikesActivity activity;
    final int page;
    final int position;

    /**
     * The second argument is stored as position and the third as page.
     */
    LikesRefreshTask(LikesActivity likesActivity, int i, int page) {
        this.activity = likesActivity;
        this.position = i;
        this.page = page;
    }

    @Override
    public void run() {
        if (PostListUpdater.updateCommentsCount(this.activity.selectedPosition, this.position, this.page, this.activity.posts)) {
            this.activity.scheduleRefresh();
        }
    }
}
