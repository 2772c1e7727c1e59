/*
 * Holds an activity and a post id so that confirming a two-button dialog calls
 * AlbumUtils.requestGroupPhotos with them; cancelling changes nothing.
 */
package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

/**
 * Confirm callback of the report dialog: reports the post when confirmed; cancel does nothing.
 */
final class GroupOpenAction implements TwoButtonListener {
    final Activity activity;
    final int postId;

    GroupOpenAction(Activity activity, int postId) {
        this.activity = activity;
        this.postId = postId;
    }

    @Override
    public void onConfirm() {
        AlbumUtils.requestGroupPhotos(activity, postId);
    }

    @Override
    public void onCancel() {
    }
}
