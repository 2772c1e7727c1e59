/*
 * Runnable that notifies whichever adapter UserPhotosActivity is currently showing that its data
 * changed.
 */
package im.tupu.tupu.ui.activity.tupu;

class AdapterRefreshTask implements Runnable {

    final UserPhotosActivity activity;

    AdapterRefreshTask(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Mode 0 refreshes the grid adapter and mode 1 the list adapter. Any other mode leaves
        // both adapters untouched.
        switch (activity.currentMode) {
            case 0:
                activity.gridAdapter.notifyDataSetChanged();
                break;
            case 1:
                activity.listAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
