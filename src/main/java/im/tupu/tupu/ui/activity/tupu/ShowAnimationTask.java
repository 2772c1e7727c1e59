/*
 * Starts the activity's loading animation, then makes the loading image visible.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

/**
 * PersonalAblumActivity协助类
 *
 * 显示加载动画
 */
class ShowAnimationTask implements Runnable {

    final PersonalAblumActivity activity;

    ShowAnimationTask(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.loadingAnimation.start();
        activity.loadingImage.setVisibility(View.VISIBLE);
    }
}
