/*
 * Runnable that calls notifyDataSetChanged on whichever of the owner PhotosFragment's two adapters
 * matches its viewMode.
 */
package im.tupu.tupu.ui.fragment;

class AdapterRefreshRunnable implements Runnable {

    final PhotosFragment owner;

    AdapterRefreshRunnable(PhotosFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        // Mode 0 selects the list adapter and mode 1 the grid adapter; any other value does
        // nothing.
        switch (owner.viewMode) {
            case 0:
                owner.listAdapter.notifyDataSetChanged();
                break;
            case 1:
                owner.gridAdapter.notifyDataSetChanged();
                break;
        }

    }

}
