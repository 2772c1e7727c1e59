/*
 * Runnable that replays a click on the activity's stored clickedView at selectedIndex through
 * onItemViewClick.
 */
package im.tupu.tupu.ui.activity.tupu;

class ListRefreshTask implements Runnable {

    final UserPhotosActivity activity;

    ListRefreshTask(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onItemViewClick(activity.clickedView, activity.selectedIndex);
    }
}
