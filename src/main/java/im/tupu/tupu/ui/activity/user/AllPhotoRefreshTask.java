/*
 * Runnable that replays an item click on the activity, using the clicked view and selected index
 * the activity holds when it runs.
 */
package im.tupu.tupu.ui.activity.user;

class AllPhotoRefreshTask implements Runnable {
    final AllPhotoActivity activity;

    AllPhotoRefreshTask(AllPhotoActivity allPhotoActivity) {
        this.activity = allPhotoActivity;
    }

    @Override
    public void run() {
        this.activity.onItemViewClick(this.activity.clickedView, this.activity.selectedIndex);
    }
}
