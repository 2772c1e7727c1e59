/*
 * PostsChangeListener for AllPhotoActivity. It answers every changed post by showing the post
 * dialog for that post through AlbumUtils, with the flag set to false.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.ui.listener.PostsChangeListener;

import im.tupu.tupu.util.AlbumUtils;

class PostsInfoListenerImpl implements PostsChangeListener {
    final AllPhotoActivity activity;

    PostsInfoListenerImpl(AllPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostsChanged(PostsInfo postsInfo) {
        AlbumUtils.showPostDialog(this.activity, false, postsInfo);
    }
}
