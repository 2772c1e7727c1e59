/*
 * Runnable that replays an item click with the activity's clickedView and selectedPosition as they
 * stand at run time.
 */
package im.tupu.tupu.ui.activity.user;

class LikesLoadTask implements Runnable {
    final LikesActivity activity;

    LikesLoadTask(LikesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.onItemViewClick(this.activity.clickedView, this.activity.selectedPosition);
    }
}
