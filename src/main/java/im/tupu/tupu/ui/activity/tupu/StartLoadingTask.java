/*
 * Starts the loading animation and shows the loading image on AblumChoicenessActivity.
 * StopLoadingTask reverses both steps.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

class StartLoadingTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    StartLoadingTask(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingAnimation.start();
        activity.loadingImage.setVisibility(View.VISIBLE);
    }
}
