/*
 * Listens for the end of the edit icon's fade-out and then removes the icon from layout; the start
 * and repeat callbacks do nothing.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {

    final FadeOutLikeIconTask task;

    FadeOutAnimationListener(FadeOutLikeIconTask task) {
        this.task = task;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // An AlphaAnimation does not change a view's visibility, so without this the icon would
        // reappear at full opacity once the animation ends.
        if (task.owner.editIcon.getVisibility() == View.VISIBLE) {
            task.owner.editIcon.setVisibility(View.GONE);
        }
    }
}
