/*
 * Resets the joint photo screen after a render by showing the cover chooser view and hiding the
 * live view.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.util.AlbumUtils;

class ShareClearRunnable implements Runnable {
    final JointPhotoShareCallback callback;

    ShareClearRunnable(JointPhotoShareCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AlbumUtils.showView(callback.activity.coverChooseView);
        AlbumUtils.hideView(callback.activity.liveView);
    }
}
