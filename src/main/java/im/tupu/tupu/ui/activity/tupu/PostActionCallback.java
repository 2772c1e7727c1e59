/*
 * Turns menu choices on a long-pressed post into album actions on AblumActivity. Delete, remove
 * and report go through confirm dialogs first, save downloads the photo, and look opens that post
 * author's photos. Caption editing reopens the item view after 200 ms on the Tasks handler.
 * Choiceness and sticky change the post's picked or pinned state through AlbumUtils.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.Tasks;

/**
 * Every action reads the post at selectedPosition, so that index must be valid in posts when an
 * action fires.
 */
class PostActionCallback implements KeyboardListener {

    final AblumActivity activity;

    PostActionCallback(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeletePhoto() {
        activity.confirmDelete();
    }

    @Override
    public void onEditCaption() {
        Tasks.handler().postDelayed(new DelayedRefreshRunnable(this), 200L);
    }

    @Override
    public void onReportPhoto() {
        activity.confirmInform(activity.posts.get(activity.selectedPosition).getId());
    }

    @Override
    public void onRemovePhoto() {
        activity.confirmRemove();
    }

    @Override
    public void onSavePhoto() {
        AlbumUtils.downloadUrl(activity.posts.get(activity.selectedPosition).getPhoto().getUrl(), activity);
    }

    @Override
    public void onLookPhotos() {
        AlbumUtils.openUserPhotos(activity, activity.posts.get(activity.selectedPosition).getUser(), activity.groupInfo, activity.isAdmin);
    }

    @Override
    public void onChoiceness() {
        PostsInfo post = activity.posts.get(activity.selectedPosition);
        // A post that is already picked goes to a confirmation to unpick it. Otherwise it is
        // submitted and marked picked locally as soon as submitPostToGroup returns.
        if (post.isPicked()) {
            AlbumUtils.confirmRemoveChoiceness(activity, post);
        } else {
            AlbumUtils.submitPostToGroup(activity, activity.groupInfo, post);
            post.setPicked(true);
        }
    }

    @Override
    public void onStickies() {
        PostsInfo post = activity.posts.get(activity.selectedPosition);
        AlbumUtils.toggleSticky(activity, activity.groupInfo, post);
    }
}
