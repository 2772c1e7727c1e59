/*
 * Any post change reported to the album screen opens its choiceness dialog for that post; the
 * listener holds only the screen reference.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PostsChangeListener;

class AblumPostsClickListener implements PostsChangeListener {
    final AblumActivity activity;

    AblumPostsClickListener(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void onPostsChanged(PostsInfo postsInfo) {
        this.activity.showChoicenessDialog(postsInfo);
    }
}
