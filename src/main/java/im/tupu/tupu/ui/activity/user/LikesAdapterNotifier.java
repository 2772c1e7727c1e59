/*
 * Runnable that tells the adapter for the current tab that its data changed. Tab 0 uses the list
 * adapter and tab 1 the grid adapter; any other tab value does nothing.
 */
package im.tupu.tupu.ui.activity.user;

class LikesAdapterNotifier implements Runnable {
    final LikesActivity activity;

    LikesAdapterNotifier(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public void run() {
        switch (this.activity.currentTab) {
            case 0:
                this.activity.listAdapter.notifyDataSetChanged();
                return;
            case 1:
                this.activity.gridAdapter.notifyDataSetChanged();
                return;
            default:
                return;
        }
    }
}
