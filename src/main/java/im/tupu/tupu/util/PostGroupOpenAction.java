/*
 * Keeps an activity, an album and a post so that confirming a two-button dialog passes all three
 * to AlbumUtils.dispatchGroupPost; cancelling does nothing.
 */
package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.dialog.TwoButtonListener;

/**
 * Confirm callback of the remove dialog: takes the post out of the album when confirmed; cancel
 * does nothing.
 */
final class PostGroupOpenAction implements TwoButtonListener {
    final Activity activity;
    final GroupInfo group;
    final PostsInfo postsInfo;

    PostGroupOpenAction(Activity activity, GroupInfo group, PostsInfo postsInfo) {
        this.activity = activity;
        this.group = group;
        this.postsInfo = postsInfo;
    }

    @Override
    public void onConfirm() {
        AlbumUtils.dispatchGroupPost(activity, group, postsInfo);
    }

    @Override
    public void onCancel() {
    }
}
