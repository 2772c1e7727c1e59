/*
 * Runnable that PostPhotoHolder posts three seconds after the edit icon appears; it fades that
 * icon from opaque to transparent over one second, and FadeOutAnimationListener then hides it.
 */
package im.tupu.tupu.ui.adapter;

import android.view.animation.AlphaAnimation;

class FadeOutLikeIconTask implements Runnable {

    final PostPhotoHolder owner;

    FadeOutLikeIconTask(PostPhotoHolder owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(1000);
        owner.editIcon.startAnimation(anim);
        anim.setAnimationListener(new FadeOutAnimationListener(this));
    }
}
