/*
 * Redraws the photo pager's adapter; PhotoLikeStateRunnable posts it only when updatePostSticky
 * reports a change.
 */
package im.tupu.tupu.ui.activity.tupu;

class PhotoLikeStateRefreshRunnable implements Runnable {
    final PhotoLikeStateRunnable parent;

    PhotoLikeStateRefreshRunnable(PhotoLikeStateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.photoAdapter.notifyDataSetChanged();
    }
}
