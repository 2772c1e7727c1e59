/*
 * Redraws the photo pager's adapter after PhotoRangeUpdateRunnable reports that comment counts
 * changed.
 */
package im.tupu.tupu.ui.activity.tupu;

class PhotoRangeRefreshRunnable implements Runnable {
    final PhotoRangeUpdateRunnable parent;

    PhotoRangeRefreshRunnable(PhotoRangeUpdateRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.activity.photoAdapter.notifyDataSetChanged();
    }
}
