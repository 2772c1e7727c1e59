/*
 * Listener that reacts to each changed post by opening the post dialog for it from the activity,
 * passing false for the boolean argument.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.util.AlbumUtils;

class LikesPostInfoListener implements PostsChangeListener {
    final LikesActivity activity;

    LikesPostInfoListener(LikesActivity likesActivity) {
        this.activity = likesActivity;
    }

    @Override
    public void onPostsChanged(PostsInfo postsInfo) {
        AlbumUtils.showPostDialog(this.activity, false, postsInfo);
    }
}
