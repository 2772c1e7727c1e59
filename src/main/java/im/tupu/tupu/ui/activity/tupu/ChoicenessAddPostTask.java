/*
 * Writes a post's like data into the choiceness postList at the given position. Only when
 * PostListUpdater reports a change does it post a ChoicenessHolderRefreshTask to Tasks.handler().
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class ChoicenessAddPostTask implements Runnable {
    final AblumChoicenessActivity activity;
    final int position;
    final PostsInfo post;

    ChoicenessAddPostTask(AblumChoicenessActivity ablumChoicenessActivity, int i, PostsInfo postsInfo) {
        this.activity = ablumChoicenessActivity;
        this.position = i;
        this.post = postsInfo;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostLikes(this.position, this.post, this.activity.postList)) {
            Tasks.handler().post(new ChoicenessHolderRefreshTask(this));
        }
    }
}
