/*
 * Holds an activity and a post so that confirming a two-button dialog calls
 * AlbumUtils.loadPostDetail with them; cancelling does nothing.
 */
package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.dialog.TwoButtonListener;

/**
 * Confirm callback of the delete dialog: deletes the post when confirmed; cancel does nothing.
 */
final class PostOpenAction implements TwoButtonListener {
    final Activity activity;
    final PostsInfo postsInfo;

    PostOpenAction(Activity activity, PostsInfo postsInfo) {
        this.activity = activity;
        this.postsInfo = postsInfo;
    }

    @Override
    public void onConfirm() {
        AlbumUtils.loadPostDetail(activity, postsInfo);
    }

    @Override
    public void onCancel() {
    }
}
