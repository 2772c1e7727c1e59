/*
 * Handles post operation callbacks from the personal album list. Delete is ignored, edit downloads
 * the post's photo URL, and share toggles the post's sticky state in the group. Like updates
 * adapter data, then opens the photo chooser for the current tab with that post passed in, using a
 * bottom slide transition.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.ui.listener.PostsOperationListener;

import im.tupu.tupu.util.AlbumUtils;

/**
 * PersonalAblumActivity协助类
 *
 * 帖子菜单操作回调
 */
class PostMenuListener implements PostsOperationListener {

    final PersonalAblumActivity activity;

    PostMenuListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostsDelete(PostsInfo postsInfo) {
    }

    @Override
    public void onPostsEdit(PostsInfo postsInfo) {
        AlbumUtils.downloadUrl(postsInfo.getPhoto().getUrl(), activity);
    }

    @Override
    public void onPostsShare(PostsInfo postsInfo) {
        AlbumUtils.toggleSticky(activity, activity.group, postsInfo);
    }

    @Override
    public void onPostsLike(PostsInfo postsInfo) {
        activity.updateAdapterData();
        activity.startActivity(ChoosePhotoActivity.createIntent(activity, activity.currentTab, activity.group, postsInfo));
        activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }
}
