/*
 * Carries a post whose like state changed and applies it to the message fragment's event list. For
 * each event the post comes from the event data, or from its like record when the event has no
 * post of its own. Events with neither are skipped, and after the pass one adapter refresh is
 * queued.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.entity.PostsInfo;

/**
 * Walks the fragment's events on the UI thread and syncs like state into every matching post.
 */
class LikeUpdateRunnable implements Runnable {

    final MessageFragment fragment;
    final PostsInfo likedPost;

    LikeUpdateRunnable(MessageFragment messageFragment, PostsInfo postsInfo) {
        this.fragment = messageFragment;
        this.likedPost = postsInfo;
    }

    @Override
    public void run() {
        int size = this.fragment.events.size();
        for (int i = 0; i < size; i++) {
            PostsInfo postsInfo = this.fragment.events.get(i).getData().getPost();
            if (postsInfo == null && this.fragment.events.get(i).getData().getLike() != null) {
                postsInfo = this.fragment.events.get(i).getData().getLike().getPost();
            }
            if (postsInfo != null) {
                this.fragment.updatePostLikeState(this.likedPost, postsInfo);
            }
        }
        this.fragment.notifyAdapterChanged();
    }
}
