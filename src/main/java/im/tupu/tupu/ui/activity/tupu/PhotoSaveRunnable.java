/*
 * Applies an edited photo caption at the given index to both the album's posts and its most-liked
 * posts. It then posts a list refresh to the library handler.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

/**
 * 保存修改数据
 */
class PhotoSaveRunnable implements Runnable {
    final AblumActivity activity;
    final int index;
    final PostsInfo info;

    PhotoSaveRunnable(AblumActivity activity, int index, PostsInfo info) {
        this.activity = activity;
        this.index = index;
        this.info = info;
    }

    @Override
    public void run() {
        // 更新photoList
        PostListUpdater.updatePostPhotoCaption(index,
                info, activity.posts);
        // 更新postList
        PostListUpdater.updatePostPhotoCaption(index,
                info, activity.mostLikedPosts);

        // The refresh is posted rather than run directly, so it runs after this task on the
        // handler's looper.
        Tasks.handler().post(new ListRefreshRunnable(this));
    }


}
