/*
 * Caches display options for images and avatars, and applies changes from one post to the matching
 * entry in a list of posts. Each update method finds the entry with AlbumUtils.findPostIndexFrom,
 * starting from a caller-supplied index. When no post with that id is found (index -1), it returns
 * false and leaves the list untouched. The options getters build their value on first use and keep
 * it in a static field for later calls.
 */
package im.tupu.tupu.util;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;

import java.util.List;

public class PostListUpdater {

    static DisplayImageOptions imageLoadingOptions;
    static DisplayImageOptions avatarOptions;

    public static DisplayImageOptions getImageLoadingOptions() {
        if (imageLoadingOptions == null) {
            imageLoadingOptions = AlbumUtils.createDefaultDisplayOptions(R.drawable.shape_image_loading);
        }
        return imageLoadingOptions;
    }

    public static DisplayImageOptions getAvatarOptions() {
        if (avatarOptions == null) {
            avatarOptions = AlbumUtils.createDefaultDisplayOptions(R.drawable.ic_avatar);
        }
        return avatarOptions;
    }

    /**
     * Replaces the contents of photoList in place, so callers holding that list see the entries
     * rebuilt by the image manager.
     */
    public static void updatePhotoList(List<PostsInfo> list, List<PhotoListDTO> photoList, boolean isShowYears) {
        photoList.clear();
        photoList.addAll(AppContext.getInstance().getImageManager().buildPhotoList(list, isShowYears));
    }

    /**
     * Copies only the liked flag and likes count, and leaves the entry's other fields alone.
     */
    public static boolean updatePostLikes(int currentIndex, PostsInfo post, List<PostsInfo> list) {
        int index = AlbumUtils.findPostIndexFrom(currentIndex, post.getId(), list);
        if (index == -1) {
            return false;
        }
        PostsInfo target = list.get(index);
        target.setLiked(post.isLiked());
        target.setLikesCount(post.getLikesCount());
        return true;
    }

    public static boolean updatePostSticky(int currentIndex, PostsInfo post, List<PostsInfo> list,
                                           boolean isUserProfile) {
        int index = AlbumUtils.findPostIndexFrom(currentIndex, post.getId(), list);
        if (index == -1) {
            return false;
        }
        // On a user profile, clears the sticky flag of the first other sticky post found and
        // stops, so at most one other post is unstuck.
        if (isUserProfile) {
            int n = list.size();
            for (int i = 0; i < n; i++) {
                PostsInfo container = list.get(i);
                if (container.isSticky() && container.getId() != post.getId()) {
                    container.setSticky(false);
                    break;
                }
            }
        }
        PostsInfo target = list.get(index);
        // Stores the opposite of the incoming flag. For example, post.isSticky() true makes the
        // list entry false, toggling the state the event was raised from.
        target.setSticky(!post.isSticky());
        return true;
    }

    public static boolean updateCommentsCount(int currentIndex, int postId, int count,
                                              List<PostsInfo> list) {
        int index = AlbumUtils.findPostIndexFrom(currentIndex, postId, list);
        if (index == -1) {
            return false;
        }
        list.get(index).setCommentsCount(count);
        return true;
    }

    public static boolean updatePostPhotoCaption(int currentIndex, PostsInfo post,
                                                 List<PostsInfo> list) {
        int index = AlbumUtils.findPostIndexFrom(currentIndex, post.getId(), list);
        if (index == -1) {
            return false;
        }
        PostsInfo target = list.get(index);
        // Caption and updated time are copied together, and the target's photo must be non-null.
        target.getPhoto().setCaption(post.getPhoto().getCaption());
        target.setUpdated(post.getUpdated());
        return true;
    }

    public static boolean updatePostPicked(int currentIndex, PostsInfo post,
                                           List<PostsInfo> list) {
        int index = AlbumUtils.findPostIndexFrom(currentIndex, post.getId(), list);
        if (index == -1) {
            return false;
        }
        PostsInfo target = list.get(index);
        target.setPicked(post.isPicked());
        return true;
    }

    public static boolean removePost(int currentIndex, PostsInfo post,
                                     List<PostsInfo> list) {
        int index = AlbumUtils.findPostIndexFrom(currentIndex, post.getId(), list);
        if (index == -1) {
            return false;
        }
        // Removing shifts later entries down by one, so indexes callers cached past this point no
        // longer match.
        list.remove(index);
        return true;
    }
}
