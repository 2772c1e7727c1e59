/*
 * Routes the sheet's callbacks to AlbumUtils calls that need only a context; onPostsLike is left
 * empty.
 */
package im.tupu.tupu.util;

import android.content.Context;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PostsOperationListener;

/**
 * Actions of the post sheet opened by AlbumUtils.showPostDialog, with ChoicenessDialog's mapping:
 * delete is pick, share is sticky, edit is save. Choosing a photo needs a screen and does nothing
 * here.
 */
final class PostItemCallback implements PostsOperationListener {
    final Context context;

    PostItemCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onPostsDelete(PostsInfo post) {
        // A picked post goes through a removal confirmation. Any other post is submitted to its
        // first album and marked picked locally at once, without waiting for a reply. In that
        // branch getGroups must hold at least one album.
        if (post.isPicked()) {
            AlbumUtils.confirmRemoveChoiceness(context, post);
        } else {
            AlbumUtils.submitPostToGroup(context, post.getGroups().get(0), post);
            post.setPicked(true);
        }
    }

    @Override
    public void onPostsEdit(PostsInfo post) {
        // Passes the photo's URL to AlbumUtils.downloadUrl, so getPhoto must not be null.
        AlbumUtils.downloadUrl(post.getPhoto().getUrl(), context);
    }

    @Override
    public void onPostsShare(PostsInfo post) {
        AlbumUtils.toggleSticky(context, post.getGroups().get(0), post);
    }

    @Override
    public void onPostsLike(PostsInfo post) {
    }
}
