/*
 * Hides a post holder's edit icon once an animation finishes, if it is still visible, and ignores
 * the start and repeat events.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener {
	
	final PostItemHolder holder;
	
	AnimationEndListener(PostItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onAnimationEnd(Animation anim) {
		if (View.VISIBLE == holder.editIcon.getVisibility()) {
			holder.editIcon.setVisibility(View.GONE);
		}
	}

	@Override
	public void onAnimationRepeat(Animation arg0) {
	}

	@Override
	public void onAnimationStart(Animation arg0) {
		
	}

}
