/*
 * Loads the picture at imagePath into the clip view, downsampled to fit the clip border and turned
 * upright by its stored rotation. It reads only the bounds first, picks a sample size through
 * computeSampleSize, then decodes for real and rotates if needed, leaving rotation, sizes and
 * scale on the activity as shared fields.
 */
package im.tupu.tupu.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import im.tupu.tupu.util.BitmapCompressor;

class ClipImageLoadRunnable implements Runnable {
    final ClipImageActivity activity;

    ClipImageLoadRunnable(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clipImageView.setMaxOutputWidth(activity.maxSize);
        activity.rotation = BitmapCompressor.rotationOf(activity.imagePath);
        boolean isRotate = (activity.rotation == 90 || activity.rotation == 270);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(activity.imagePath, opt);
        activity.imageHeight = opt.outWidth;
        activity.imageWidth = opt.outHeight;
        // A 90 or 270 degree turn swaps the sides, so for a 4000x3000 stored photo rotated 90, the
        // 3000 side is compared against the clip border width.
        int targetSize = isRotate ? opt.outHeight : opt.outWidth;
        activity.scale = ClipImageActivity.computeSampleSize(targetSize, activity.clipImageView.getClipBorder()
                .width());
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = activity.scale;
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeFile(activity.imagePath, opt);
        if (activity.rotation != 0) {
            Matrix m = new Matrix();
            m.postRotate(activity.rotation);
            Bitmap rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
            // createBitmap may return the same object, and recycling it then would destroy the
            // image about to be shown.
            if (rotatedBitmap != bitmap) {
                if (!bitmap.isRecycled())
                    bitmap.recycle();
                bitmap = rotatedBitmap;
            }
        }
        activity.clipImageView.setImageBitmap(bitmap);
    }
}
