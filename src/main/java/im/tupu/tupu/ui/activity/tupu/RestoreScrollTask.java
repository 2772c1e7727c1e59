/*
 * Moves the inner list view back to the item at scrollIndex, placed scrolledY pixels from the top.
 * It reads both activity fields at the moment it runs.
 */
package im.tupu.tupu.ui.activity.tupu;

class RestoreScrollTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    RestoreScrollTask(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.getRefreshListView().setSelectionFromTop(activity.scrollIndex, activity.scrolledY);
    }
}
