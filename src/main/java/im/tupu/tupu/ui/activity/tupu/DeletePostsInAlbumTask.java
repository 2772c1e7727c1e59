/*
 * Applies a post's updated like data to the given position in AblumActivity's mostLikedPosts and
 * posts lists. It then posts a ListRefreshRunnable2 to Tasks.handler(), so that step runs only
 * after both lists are updated.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

/**
 * AblumActivity协助类
 *
 * 更新列表中的点赞数据
 */
class DeletePostsInAlbumTask implements Runnable {

    final AblumActivity activity;
    final int position;
    final PostsInfo info;

    DeletePostsInAlbumTask(AblumActivity activity, int position, PostsInfo info) {
        this.activity = activity;
        this.position = position;
        this.info = info;
    }

    @Override
    public void run() {
        PostListUpdater.updatePostLikes(position, info, activity.mostLikedPosts);
        PostListUpdater.updatePostLikes(position, info, activity.posts);
        Tasks.handler().post(new ListRefreshRunnable2(this));
    }
}
