/*
 * Forwards every post change event to PhotoDetailActivity.updateChoiceness with the changed post.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PostsChangeListener;

 class PhotoDetailPostListener implements PostsChangeListener {
    final PhotoDetailActivity activity;

    PhotoDetailPostListener(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onPostsChanged(PostsInfo posts) {
        activity.updateChoiceness(posts);
    }
}
