/*
 * Runnable that notifies only the adapter of AllPhotoActivity's current tab: 0 for list, 1 for
 * grid, 2 for albums.
 */
package im.tupu.tupu.ui.activity.user;

class AdapterRefreshTask implements Runnable {
    final AllPhotoActivity activity;

    AdapterRefreshTask(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Any other tab value changes nothing.
        switch (this.activity.currentTab) {
            case 0:
                this.activity.listAdapter.notifyDataSetChanged();
                break;
            case 1:
                this.activity.gridAdapter.notifyDataSetChanged();
                break;
            case 2:
                this.activity.albumAdapter.notifyDataSetChanged();
                break;
        }
    }
}
