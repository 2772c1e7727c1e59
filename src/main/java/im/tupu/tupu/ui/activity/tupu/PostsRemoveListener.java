/*
 * Removes a tapped post from the joint photo, rebuilds the photo list from the posts that remain
 * and marks the screen as changed.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.PhotoSelectListener;

class PostsRemoveListener implements PhotoSelectListener {
    final JointPhotoActivity activity;

    PostsRemoveListener(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoClick(PostsInfo info) {
        // Nothing is removed or rebuilt when checkMinPhotos returns false.
        if (activity.checkMinPhotos()) {
            activity.postList.remove(info);
            activity.photoList.clear();
            activity.addPhotosToList();
            activity.hasChanges = true;
        }
    }
}
