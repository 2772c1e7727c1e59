/*
 * Makes a fresh 200 ms rotation for the folder arrow on every call, turning around the view's own
 * centre; fillAfter keeps the arrow at the end angle once the turn is over.
 */
package me.nereo.multi_image_selector.utils;

import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Turns of the folder button's arrow: down when the folder list opens, up again when it closes.
 */
public class anim {

    private static final long DURATION = 200;

    /** The arrow turns from pointing down to pointing up. */
    public static Animation downAnimation() {
        return rotate(0, 180);
    }

    /** The arrow turns back to pointing down. */
    public static Animation upAnimation() {
        // Going from 180 to 360 instead of back to 0 keeps the turn in the same direction, and 360
        // looks the same as 0.
        return rotate(180, 360);
    }

    private static Animation rotate(float from, float to) {
        RotateAnimation animation = new RotateAnimation(from, to,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(DURATION);
        animation.setFillAfter(true);
        return animation;
    }
}
