/*
 * Maps post operation callbacks on the photo detail page to AlbumUtils calls, and ignores like.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PostsOperationListener;
import im.tupu.tupu.util.AlbumUtils;

 class PhotoDetailActionListener implements PostsOperationListener {
    final PhotoDetailActivity activity;

    PhotoDetailActionListener(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onPostsDelete(PostsInfo posts) {
        // A picked post goes to confirmRemoveChoiceness. Otherwise the post is submitted to its
        // first group and marked picked locally right after the call.
        if (posts.isPicked()) {
            AlbumUtils.confirmRemoveChoiceness((Context) activity, posts);
        } else {
            AlbumUtils.submitPostToGroup((Context) activity, posts.getGroups().get(0), posts);
            posts.setPicked(true);
        }
    }

    @Override
    public void onPostsEdit(PostsInfo posts) {
        // Edit downloads the photo from its URL.
        AlbumUtils.downloadUrl(posts.getPhoto().getUrl(), activity);
    }

    @Override
    public void onPostsLike(PostsInfo posts) {

    }

    @Override
    public void onPostsShare(PostsInfo posts) {
        AlbumUtils.toggleSticky(activity, activity.group, posts);
    }
}
