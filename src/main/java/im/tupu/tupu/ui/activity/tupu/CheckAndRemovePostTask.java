/*
 * Removes a post from both of the activity's post lists and rebuilds the matching photo list for
 * each list that actually held it. Each successful removal posts its own adapter refresh to
 * Tasks.handler(). If either list changed, one DecrementPostsCountTask is posted to lower the
 * counts.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

/**
 * PersonalAblumActivity协助类
 *
 * 判断并删除帖子操作
 */
class CheckAndRemovePostTask implements Runnable {

    final PostsInfo info;
    final PersonalAblumActivity activity;

    CheckAndRemovePostTask(PersonalAblumActivity activity, PostsInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void run() {
        // flag makes the count drop happen once, even when the post was removed from both lists.
        boolean flag = false;

        if (PostListUpdater.removePost(activity.selectedIndex, info, activity.posts)) {
            activity.fillPhotoList(activity.posts, activity.photos);
            Tasks.handler().post(new MarkRefreshedTask(this));
            flag = true;
        }

        if (PostListUpdater.removePost(activity.selectedIndex, info, activity.mostLikedPosts)) {
            activity.fillPhotoList(activity.mostLikedPosts, activity.likedPhotos);
            Tasks.handler().post(new RefreshAfterCheckTask(this));
            flag = true;
        }

        if (flag) {
            Tasks.handler().post(new DecrementPostsCountTask(this));
        }
    }
}
