/*
 * Clears the clip view's image by setting a null bitmap, so the view no longer holds the loaded
 * picture.
 */
package im.tupu.tupu.ui.activity;

class ClipImageClearRunnable implements Runnable {
    final ClipImageActivity activity;

    ClipImageClearRunnable(ClipImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.clipImageView.setImageBitmap(null);
    }
}
