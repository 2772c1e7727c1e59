/*
 * Opens the photo viewer at the chosen position. It reads from mostLikedPosts when currentTab is 2
 * and from posts for any other tab, so the position must be valid for that list.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.listener.PositionCallback;

/**
 * 相册列表调取回调
 */
class PhotoSelectListener implements PositionCallback {

    final PersonalAblumActivity activity;

    PhotoSelectListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositionSelected(int position) {
        if (activity.currentTab != 2) {
            activity.openPhotoViewer(activity.posts, position);
        } else {
            activity.openPhotoViewer(activity.mostLikedPosts, position);
        }
    }
}
