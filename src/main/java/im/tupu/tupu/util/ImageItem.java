/*
 * Pairs a captured bitmap with a fixed flag. The flag is false until setFixed is called, and
 * ImageComposer.composeImages uses it to place the block after the main view instead of before it.
 */
package im.tupu.tupu.util;

import android.graphics.Bitmap;

/**
 * One block of a composed image: a snapshot of a view. A fixed block (a QR footer) goes below the
 * main view; the others go above it, in list order.
 */
public class ImageItem {

    private final Bitmap bitmap;
    private boolean fixed;

    public ImageItem(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean isFixed() {
        return fixed;
    }

    public void setFixed(boolean fixed) {
        this.fixed = fixed;
    }
}
