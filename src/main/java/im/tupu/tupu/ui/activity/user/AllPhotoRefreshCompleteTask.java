/*
 * Holds AllPhotoActivity and only ends its list refresh; because it touches a view, it should be
 * posted to the main thread.
 */
package im.tupu.tupu.ui.activity.user;

class AllPhotoRefreshCompleteTask implements Runnable {
    final AllPhotoActivity activity;

    AllPhotoRefreshCompleteTask(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Ends the pull-to-refresh animation on the photo list.
        this.activity.listView.onRefreshComplete();
    }
}
