/*
 * Updates comment counts in the photos list for the current position and the given start and end
 * indexes. If PostListUpdater reports a change, a redraw is posted through Tasks.handler().
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class PhotoRangeUpdateRunnable implements Runnable {
    final PhotoDetailActivity activity;
    /**
     * Both indexes go to updateCommentsCount as given; no check is made here.
     */
    final int startIndex;
    final int endIndex;

    PhotoRangeUpdateRunnable(PhotoDetailActivity activity, int startIndex, int endIndex) {
        this.activity = activity;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }

    @Override
    public void run() {
        if (PostListUpdater.updateCommentsCount(activity.currentPosition, startIndex, endIndex, activity.photos)) {
            Tasks.handler().post(new PhotoRangeRefreshRunnable(this));
        }
    }
}
