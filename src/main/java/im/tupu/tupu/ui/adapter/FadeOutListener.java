/*
 * Completes the edit-icon fade started by FadeOutTask: when the animation ends, an edit image that
 * is still VISIBLE is set to GONE, so it no longer takes layout space or receives clicks.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener implements  Animation.AnimationListener {
    final FadeOutTask task;

    FadeOutListener(FadeOutTask fadeOutTask) {
        this.task = fadeOutTask;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (task.editImageView.getVisibility() == View.VISIBLE) {
            task.editImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {

    }}
