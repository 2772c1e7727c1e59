/*
 * Reacts to a changed post by opening the post dialog for it through AlbumUtils, passing the
 * activity's isAdmin flag along with the post.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.util.AlbumUtils;

class PostSelectListener implements PostsChangeListener {

    final UserPhotosActivity activity;

    PostSelectListener(UserPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostsChanged(PostsInfo postsInfo) {
        AlbumUtils.showPostDialog(activity, activity.isAdmin, postsInfo);
    }
}
