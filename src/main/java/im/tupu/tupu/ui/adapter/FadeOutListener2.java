/*
 * Hides the task's image view when its fade-out animation ends. The VISIBLE check leaves a view
 * that is already gone or invisible untouched, and start and repeat events are ignored.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

class FadeOutListener2 implements Animation.AnimationListener {
    final FadeOutTask2 task;

    FadeOutListener2(FadeOutTask2 task){
        this.task = task;
    }

  @Override
  public void onAnimationEnd(Animation animation) {
      if (task.view.getVisibility() == View.VISIBLE) {
          task.view.setVisibility(View.GONE);
      }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {

  }
}
