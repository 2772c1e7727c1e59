/*
 * Writes a post's changed photo caption into the given position of both posts and mostLikedPosts.
 * It then posts NotifyRefreshTask to Tasks.handler(), so the adapters refresh only after both
 * lists hold the new caption.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

/**
 * PersonalAblumActivity协助类
 *
 * 更新帖子
 */
class UpdatePostsTask implements Runnable {

    final int position;
    final PostsInfo info;
    final PersonalAblumActivity activity;

    UpdatePostsTask(PersonalAblumActivity activity, int position, PostsInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    @Override
    public void run() {
        PostListUpdater.updatePostPhotoCaption(position, info, activity.posts);
        PostListUpdater.updatePostPhotoCaption(position, info, activity.mostLikedPosts);
        Tasks.handler().post(new NotifyRefreshTask(this));
    }
}
