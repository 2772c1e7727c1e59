/*
 * Runnable that scheduleHeadFade posts three seconds after the edit icon fades in; it runs a 1000
 * ms opaque-to-transparent fade on that icon, and FadeOutListener hides the icon once the fade
 * ends.
 */
package im.tupu.tupu.ui.adapter;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class FadeOutTask implements Runnable {
    final PhotoDetailHolder holder;
    final ImageView editImageView;

    FadeOutTask(PhotoDetailHolder holder, ImageView editImageView) {
        this.holder = holder;
        this.editImageView = editImageView;
    }

    @Override
    public void run() {
        AlphaAnimation fadeOut = new AlphaAnimation((float)1.0, (float)0.0);
        fadeOut.setDuration(1000);
        editImageView.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new FadeOutListener(this));
    }
}
