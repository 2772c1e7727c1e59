/*
 * Writes a post's photo caption into the choiceness postList at the given position via
 * PostListUpdater. Only when that reports a change does it post a ChoicenessNotifyTask to refresh
 * the adapter.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.util.Tasks;

class ChoicenessRemovePostTask implements Runnable {
    final AblumChoicenessActivity activity;
    final int position;
    final PostsInfo post;

    ChoicenessRemovePostTask(AblumChoicenessActivity ablumChoicenessActivity, int i, PostsInfo postsInfo) {
        this.activity = ablumChoicenessActivity;
        this.position = i;
        this.post = postsInfo;
    }

    @Override
    public void run() {
        if (PostListUpdater.updatePostPhotoCaption(this.position, this.post, this.activity.postList)) {
            Tasks.handler().post(new ChoicenessNotifyTask(this));
        }
    }
}
