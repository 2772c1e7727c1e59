/*
 * Dialog callback that, on confirm, quits the activity's album for its userId through AlbumUtils,
 * passing the withPhotos flag given at construction. Cancel does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;
import im.tupu.tupu.util.AlbumUtils;

class GroupDeleteCallback implements TwoButtonListener {

    final UserInfoActivity activity;
    final boolean withPhotos;

    GroupDeleteCallback(UserInfoActivity activity, boolean withPhotos) {
        this.activity = activity;
        this.withPhotos = withPhotos;
    }

    @Override
    public void onConfirm() {
        AlbumUtils.quitAblum(activity, activity.albumInfo.getId(), activity.userId, withPhotos);
    }

    @Override
    public void onCancel() {

    }
}
