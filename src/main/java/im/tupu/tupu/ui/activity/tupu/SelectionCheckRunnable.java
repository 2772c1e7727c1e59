/*
 * Updates the comment count of the selected post, using position and slot, in both posts and
 * mostLikedPosts. If posts changed, it posts a redraw to the Tasks handler, so the redraw runs
 * later as a separate message rather than inside this run.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

import im.tupu.tupu.util.PostListUpdater;

class SelectionCheckRunnable implements Runnable {

    final AblumActivity activity;
    final int position;
    final int slot;

    SelectionCheckRunnable(AblumActivity activity, int position, int slot) {
        this.activity = activity;
        this.position = position;
        this.slot = slot;
    }

    @Override
    public void run() {
        boolean changed;
        // Only the result for posts decides whether to refresh; the result for mostLikedPosts is
        // ignored.
        changed = PostListUpdater.updateCommentsCount(activity.selectedPosition, position, slot, activity.posts);
        PostListUpdater.updateCommentsCount(activity.selectedPosition, position, slot, activity.mostLikedPosts);
        if (changed) {
            Tasks.handler().post(new SelectionRefreshRunnable(this));
        }
    }
}
