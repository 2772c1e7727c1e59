/*
 * Hides the owning holder's edit view when the animation it listens to ends. An edit view that is
 * already gone or invisible is left as it is, and the start and repeat callbacks do nothing.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener{
    final PhotoItemHolder owner;

    HideAnimationListener(PhotoItemHolder owner){
        this.owner = owner;
    }

  @Override
  public void onAnimationEnd(Animation animation) {
      if (owner.editView.getVisibility() == View.VISIBLE) {
          owner.editView.setVisibility(View.GONE);
      }
  }

  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationStart(Animation animation) {
  }
}
