package im.tupu.tupu.ui.activity.tupu;

/**
 * Empties the adapter's selection and redraws, leaving no photo checked.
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
        // Clears the adapter's own selection, so this must run on the UI thread before the notify.
        activity.photoAdapter.getSelectedPosts().clear();
        activity.photoAdapter.notifyDataSetChanged();
    }
}
