/*
 * Opens the photo list at the selected position. It reads from mostLikedPosts when the screen's
 * currentTab is 2 and from posts for any other tab.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.listener.PositionCallback;

class AblumPageChangeListener implements PositionCallback {
    final AblumActivity activity;

    AblumPageChangeListener(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void onPositionSelected(int i) {
        if (this.activity.currentTab != 2) {
            this.activity.openPhotoList(this.activity.posts, i);
        } else {
            this.activity.openPhotoList(this.activity.mostLikedPosts, i);
        }
    }
}
