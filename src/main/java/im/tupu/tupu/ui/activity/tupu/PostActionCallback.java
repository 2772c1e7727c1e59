package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.Tasks;

/**
 * Every action reads the post at currentPosition, so that index must be valid in postsList when an
 * action fires.
 */
class PostActionCallback implements KeyboardListener {

    final AblumActivity activity;

    PostActionCallback(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCommentClick() {
        activity.openComments();
    }

    @Override
    public void onDelayedRefresh() {
        // Waits 200 ms before refreshing the current item.
        Tasks.handler().postDelayed(new DelayedRefreshRunnable(this), 200L);
    }

    @Override
    public void onDeletePost() {
        activity.deletePost(activity.postsList.get(activity.currentPosition).getId());
    }

    @Override
    public void onAblumReload() {
        activity.reloadAlbum();
    }

    @Override
    public void onSavePhoto() {
        AlbumUtils.downloadUrl(activity.postsList.get(activity.currentPosition).getPhoto().getUrl(), activity);
    }

    @Override
    public void onShowUser() {
        AlbumUtils.openUserPhotos(activity, activity.postsList.get(activity.currentPosition).getUser(), activity.groupInfo, activity.isOwner);
    }

    @Override
    public void onTogglePick() {
        PostsInfo post = activity.postsList.get(activity.currentPosition);
        // A picked post needs confirmation before it is removed, while an unpicked post is
        // submitted at once.
        if (post.isPicked()) {
            AlbumUtils.confirmRemoveChoiceness(activity, post);
        } else {
            AlbumUtils.submitPostToGroup(activity, activity.groupInfo, post);
            // The post is marked picked locally right after submitting, without waiting for the
            // result.
            post.setPicked(true);
        }
    }

    @Override
    public void onSharePost() {
        PostsInfo post = activity.postsList.get(activity.currentPosition);
        AlbumUtils.toggleSticky(activity, activity.groupInfo, post);
    }
}
