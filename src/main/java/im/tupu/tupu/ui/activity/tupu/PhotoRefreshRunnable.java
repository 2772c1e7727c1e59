/*
 * Redraws the pager adapter of the activity held by a PhotoDetailRemoveRunnable, reached through
 * that holder's activity field.
 */
package im.tupu.tupu.ui.activity.tupu;

class PhotoRefreshRunnable implements Runnable {
    final PhotoDetailRemoveRunnable holder;

    PhotoRefreshRunnable(PhotoDetailRemoveRunnable holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.activity.photoAdapter.notifyDataSetChanged();
    }
}
