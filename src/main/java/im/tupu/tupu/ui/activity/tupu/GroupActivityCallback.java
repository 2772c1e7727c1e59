/*
 * Two-button dialog listener for the group screen: confirming asks the activity to dissolve the
 * album, and cancelling takes no action.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

class GroupActivityCallback implements TwoButtonListener {
    final GroupActivity activity;

    GroupActivityCallback(GroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.dissolveAlbum();
    }

    @Override
    public void onCancel() {
    }
}
