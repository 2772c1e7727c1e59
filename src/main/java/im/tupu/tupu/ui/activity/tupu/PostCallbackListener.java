package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.ui.listener.PostsChangeListener;

/**
 * PersonalAblumActivity协助类
 *
 * 帖子回调监听
 */
class PostCallbackListener implements PostsChangeListener {

    final PersonalAblumActivity activity;

    PostCallbackListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    /**
     * A long press on a post opens its options dialog.
     */
    @Override
    public void onPostsChanged(PostsInfo info) {
        activity.showChoicenessDialog(info);
    }
}
