/*
 * Maps three scroll events from an options menu to actions on the selected post. Up shares the
 * post at selectedIndex in posts as a WeChat photo and down shares it to Moments. Stop opens the
 * album QR code instead. selectedIndex must index into posts.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.ui.listener.ScrollEventListener;

import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.ShareHelper;

/**
 * PersonalAblumActivity协助类
 *
 * 选项操作回调
 */
class PostOptionsListener implements ScrollEventListener {

    final PersonalAblumActivity activity;

    PostOptionsListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollUp() {
        PostsInfo postsInfo = activity.posts.get(activity.selectedIndex);
        ShareHelper.shareWechatPhoto(activity, postsInfo);
    }

    @Override
    public void onScrollDown() {
        PostsInfo postsInfo = activity.posts.get(activity.selectedIndex);
        ShareHelper.shareMomentsPhoto(activity, postsInfo);
    }

    @Override
    public void onScrollStop() {
        AlbumUtils.openAblumQrCode(activity, activity.group);
    }
}
