package im.tupu.tupu.ui.activity.tupu;

/**
 * Empties the adapter's list and redraws, leaving no photos shown.
 */
class ClearPhotoAdapterTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    ChoosePhotoActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ClearPhotoAdapterTask(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Clears the adapter's own item list, so this must run on the UI thread before the notify.
        activity.photoAdapter.getItems().clear();
        activity.photoAdapter.notifyDataSetChanged();
    }
}
