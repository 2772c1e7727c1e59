/*
 * Changes three of the activity's views in turn and no data, so it must run on the main thread
 * after those views are set up.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

/**
 * PersonalAblumActivity协助类
 *
 * 加载完成: ends the refresh and stops and hides the loading animation.
 */
class RefreshCompleteTask2 implements Runnable {

    final PersonalAblumActivity activity;

    RefreshCompleteTask2(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.onRefreshComplete();
        activity.loadingAnimation.stop();
        activity.loadingImage.setVisibility(View.GONE);
    }
}
