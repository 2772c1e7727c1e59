/*
 * Applies a comment-count change at the given position and index to both posts and mostLikedPosts
 * of the activity, then may post a RefreshAfterApplyTask to Tasks.handler().
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

/**
 * PersonalAblumActivity协助类
 *
 * 更新评论数
 */
class ApplyToPostsTask implements Runnable {

    final PersonalAblumActivity activity;
    final int position;
    final int index;

    ApplyToPostsTask(PersonalAblumActivity activity, int position, int index) {
        this.activity = activity;
        this.position = position;
        this.index = index;
    }

    @Override
    public void run() {
        boolean commentsCountUpdated = PostListUpdater.updateCommentsCount(activity.selectedIndex, position, index, activity.posts);
        PostListUpdater.updateCommentsCount(activity.selectedIndex, position, index, activity.mostLikedPosts);

        // Only the result for the posts list decides whether a refresh is posted, so a change
        // found only in mostLikedPosts posts none.
        if (commentsCountUpdated) {
            Tasks.handler().post(new RefreshAfterApplyTask(this));
        }
    }
}
