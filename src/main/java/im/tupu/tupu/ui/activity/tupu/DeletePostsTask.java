/*
 * Applies a post's updated like data at the given position in PersonalAblumActivity's posts and
 * mostLikedPosts lists. It then posts NotifyRefreshAfterDeleteTask to Tasks.handler(), which calls
 * notifyAdapters once both lists are updated.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

/**
 * PersonalAblumActivity协助类
 *
 * 更新列表中的点赞数据
 */
class DeletePostsTask implements Runnable {

    final int position;
    final PostsInfo info;
    final PersonalAblumActivity activity;

    DeletePostsTask(PersonalAblumActivity activity, int position, PostsInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    @Override
    public void run() {
        PostListUpdater.updatePostLikes(position, info, activity.posts);
        PostListUpdater.updatePostLikes(position, info, activity.mostLikedPosts);
        Tasks.handler().post(new NotifyRefreshAfterDeleteTask(this));
    }
}
