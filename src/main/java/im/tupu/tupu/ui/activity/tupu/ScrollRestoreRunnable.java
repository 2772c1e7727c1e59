/*
 * Scrolls the album list back to the saved item index, placing that item scrollY pixels below the
 * list's top edge.
 */
package im.tupu.tupu.ui.activity.tupu;

class ScrollRestoreRunnable implements Runnable {

    final AblumActivity activity;

    ScrollRestoreRunnable(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.getRefreshListView().setSelectionFromTop(activity.index, activity.scrollY);
    }
}
