/*
 * Ends the pull-to-refresh state of AblumChoicenessActivity's list, hides the footer text with
 * GONE so it takes no space, and turns load-more back on.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

class RefreshCompleteTask implements Runnable {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    RefreshCompleteTask(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
        activity.footerText.setVisibility(View.GONE);
        activity.listView.setLoadMore(true);
    }

}
