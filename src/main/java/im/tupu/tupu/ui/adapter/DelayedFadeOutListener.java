/*
 * Ends the picked-badge fade started by DelayedFadeOutTask: when the one-second alpha animation
 * finishes, a badge that is still VISIBLE is set to GONE, because the animation alone does not
 * change the view's visibility.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

class DelayedFadeOutListener implements  Animation.AnimationListener {
    final DelayedFadeOutTask task;

    DelayedFadeOutListener(DelayedFadeOutTask delayedFadeOutTask) {
        this.task = delayedFadeOutTask;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (task.choicenessImage.getVisibility() == View.VISIBLE) {
            task.choicenessImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }}
