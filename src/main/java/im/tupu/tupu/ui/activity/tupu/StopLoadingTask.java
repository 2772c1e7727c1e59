/*
 * Ends the list's refresh state, stops the loading animation and hides the loading image with
 * GONE, reversing StartLoadingTask.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

class StopLoadingTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    StopLoadingTask(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
        activity.loadingAnimation.stop();
        activity.loadingImage.setVisibility(View.GONE);
    }
}
