/*
 * Two-button dialog callback: on confirm it unsubmits the post from its first group through
 * AlbumUtils and marks it unpicked, and cancel does nothing.
 */
package im.tupu.tupu.util;

import android.content.Context;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.dialog.TwoButtonListener;

final class PostsPickCallback implements TwoButtonListener {
    final Context context;
    final PostsInfo postsInfo;

    PostsPickCallback(Context context, PostsInfo postsInfo) {
        this.context = context;
        this.postsInfo = postsInfo;
    }

    @Override
    public void onConfirm() {
        // The post must have at least one group, or get(0) throws.
        AlbumUtils.unsubmitPostFromGroup(context, postsInfo.getGroups().get(0), postsInfo);
        // The picked flag is cleared locally after the call returns.
        postsInfo.setPicked(false);
    }

    @Override
    public void onCancel() {
    }
}
