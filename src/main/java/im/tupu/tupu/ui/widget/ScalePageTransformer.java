/*
 * A PageTransformer that only scales. Pages between -1 and 1 shrink linearly with their distance
 * from the centre; all other pages stay at MIN_SCALE.
 */
package im.tupu.tupu.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Shrinks a page as it slides away from the centre, down to MIN_SCALE one page off, so the photo
 * being left and the one coming in stand out from each other.
 */
public class ScalePageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        float scale = MIN_SCALE;
        if (position >= -1 && position <= 1) {
            // For example, position 0.5 gives 1 - 0.5 * 0.15 = 0.925.
            scale = 1 - Math.abs(position) * (1 - MIN_SCALE);
        }
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
