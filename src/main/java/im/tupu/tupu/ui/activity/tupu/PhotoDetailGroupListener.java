/*
 * Handles a click on a post's group. Outside the choiceness photo list, it passes the post's first
 * group and the admin flag to AlbumUtils.followAblumWithFlag. Inside that list, it closes the
 * activity.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.PhotosType;
import im.tupu.tupu.ui.listener.PostsClickListener;
import im.tupu.tupu.util.AlbumUtils;

 class PhotoDetailGroupListener implements PostsClickListener {
    final PhotoDetailActivity activity;

    PhotoDetailGroupListener(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    @Override
    public void onPostsClicked(PostsInfo posts) {
        if (activity.photosType != PhotosType.CHOICENESS_PHOTOS)
            AlbumUtils.followAblumWithFlag(posts.getGroups().get(0), activity, activity.isAdmin);
        else
            activity.finish();
    }
}
