/*
 * Maps the gestures of a ScrollEventListener onto ChoosePhotoActivity. Up starts a joint photo in
 * "default" mode and down starts one in "single_row" mode. The stop gesture is ignored.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.listener.ScrollEventListener;

class ChoosePhotoViewModeCallback implements ScrollEventListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    ChoosePhotoActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoosePhotoViewModeCallback(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        activity.startJointPhoto("default");
    }

    @Override
    public void onScrollDown() {
        // These mode strings are passed as they stand to startJointPhoto.
        activity.startJointPhoto("single_row");
    }

    @Override
    public void onScrollStop() {
    }
}
