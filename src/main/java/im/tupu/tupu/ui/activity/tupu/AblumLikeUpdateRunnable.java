package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

class AblumLikeUpdateRunnable implements Runnable {
    final AblumActivity activity;
    final PostsInfo info;

    AblumLikeUpdateRunnable(AblumActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // Both calls use the same selectedPosition, so the position is taken as valid for each
        // list.
        PostListUpdater.updatePostPicked(activity.selectedPosition, info, activity.posts);
        PostListUpdater.updatePostPicked(activity.selectedPosition, info, activity.mostLikedPosts);
    }
}
