/*
 * Runnable that fades the holder's picked badge from fully opaque to transparent over 1000 ms;
 * PhotoDetailHolder.fadeOutLater posts it 5 seconds after the badge appears, and
 * DelayedFadeOutListener sets the badge to GONE once the fade ends.
 */
package im.tupu.tupu.ui.adapter;

import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

class DelayedFadeOutTask implements Runnable {
    final PhotoDetailHolder holder;
    final ImageView choicenessImage;

    DelayedFadeOutTask(PhotoDetailHolder holder, ImageView choicenessImage) {
        this.holder = holder;
        this.choicenessImage = choicenessImage;
    }

    @Override
    public void run() {
        AlphaAnimation fadeOut = new AlphaAnimation((float)1.0, (float)0.0);
        fadeOut.setDuration(1000);
        choicenessImage.startAnimation(fadeOut);
        fadeOut.setAnimationListener(new DelayedFadeOutListener(this));
    }
}
