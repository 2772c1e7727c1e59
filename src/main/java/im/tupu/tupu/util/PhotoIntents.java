/*
 * Static helpers that open the photo comment and photo like-list screens, passing the post and the
 * admin flag as intent extras under "post_info" and "isAdmin".
 */
package im.tupu.tupu.util;

import android.content.Context;
import android.content.Intent;

import im.tupu.tupu.entity.CommentInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.activity.tupu.PhotoCommentActivity;
import im.tupu.tupu.ui.activity.tupu.PhotoLikeListActivity;

public class PhotoIntents {
    public static void startPhotoComment(Context context, CommentInfo photoComment, PostsInfo postInfo,
            boolean isAdmin) {
        Intent intent = new Intent(context, PhotoCommentActivity.class);
        intent.putExtra("post_info", postInfo);
        intent.putExtra("isAdmin", isAdmin);
        // startPhotoCommentForPost passes null, so PhotoCommentActivity can receive a null
        // photo_comment extra.
        intent.putExtra("photo_comment", photoComment);
        context.startActivity(intent);
    }

    public static void startPhotoLikeList(Context context, PostsInfo postInfo,
            boolean isAdmin) {
        Intent intent = new Intent(context, PhotoLikeListActivity.class);
        // Same extra keys as the comment screen, so both screens read the post and flag alike.
        intent.putExtra("post_info", postInfo);
        intent.putExtra("isAdmin", isAdmin);
        context.startActivity(intent);
    }

    /**
     * Opens the comment screen for the post with no particular comment given.
     */
    public static void startPhotoCommentForPost(Context context, PostsInfo postInfo, boolean isAdmin) {
        startPhotoComment(context, null, postInfo, isAdmin);
    }
}
