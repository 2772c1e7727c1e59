/*
 * Routes the album screen's post-menu callbacks. onPostsDelete picks or unpicks a post,
 * onPostsEdit downloads its photo, onPostsShare toggles its sticky state in the album's group, and
 * onPostsLike saves the list state and opens ChoosePhotoActivity.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.PostsOperationListener;
import im.tupu.tupu.util.AlbumUtils;

class AblumPostsActionListener implements PostsOperationListener {
    final AblumActivity activity;

    AblumPostsActionListener(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    @Override
    public void onPostsDelete(PostsInfo postsInfo) {
        // A picked post goes through a removal confirmation. An unpicked one is submitted to its
        // first group, so getGroups() must hold at least one. It is then marked picked at once,
        // without waiting for the submit result.
        if (postsInfo.isPicked()) {
            AlbumUtils.confirmRemoveChoiceness(this.activity, postsInfo);
            return;
        }
        AlbumUtils.submitPostToGroup(this.activity, postsInfo.getGroups().get(0), postsInfo);
        postsInfo.setPicked(true);
    }

    @Override
    public void onPostsEdit(PostsInfo postsInfo) {
        AlbumUtils.downloadUrl(postsInfo.getPhoto().getUrl(), this.activity);
    }

    @Override
    public void onPostsShare(PostsInfo postsInfo) {
        AlbumUtils.toggleSticky(this.activity, this.activity.groupInfo, postsInfo);
    }

    @Override
    public void onPostsLike(PostsInfo postsInfo) {
        this.activity.saveListState();
        this.activity.startActivity(ChoosePhotoActivity.createIntent(this.activity, this.activity.currentTab, this.activity.groupInfo, postsInfo));
        this.activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }
}
