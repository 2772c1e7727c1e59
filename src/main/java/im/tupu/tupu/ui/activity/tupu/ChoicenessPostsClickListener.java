/*
 * Any post change on the choiceness screen opens the post dialog for that post, passing along the
 * screen's isAdmin flag.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.util.AlbumUtils;

class ChoicenessPostsClickListener implements PostsChangeListener {
    final AblumChoicenessActivity activity;

    ChoicenessPostsClickListener(AblumChoicenessActivity ablumChoicenessActivity) {
        this.activity = ablumChoicenessActivity;
    }

    @Override
    public void onPostsChanged(PostsInfo postsInfo) {
        AlbumUtils.showPostDialog(this.activity, this.activity.isAdmin, postsInfo);
    }
}
