/*
 * Handles the selected post's menu on the choiceness screen. Each action that reads a post uses
 * postList at selectedIndex, so that index must still be valid when the menu fires. Caption
 * editing replays the item click after a delay, and onStickies does nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.Tasks;

class ChoicenessPostsActionListener implements KeyboardListener {
    final AblumChoicenessActivity activity;

    ChoicenessPostsActionListener(AblumChoicenessActivity ablumChoicenessActivity) {
        this.activity = ablumChoicenessActivity;
    }

    @Override
    public void onEditCaption() {
        // After 200 ms, ChoicenessRefreshTask replays the item click on longClickedView at
        // selectedIndex.
        Tasks.handler().postDelayed(new ChoicenessRefreshTask(this), 200);
    }

    @Override
    public void onRemovePhoto() {
        this.activity.openGroupPostDetail();
    }

    @Override
    public void onChoiceness() {
        PostsInfo postsInfo = this.activity.postList.get(this.activity.selectedIndex);
        // A picked post asks for removal confirmation. Otherwise it is submitted to the screen's
        // group and flagged picked at once, before any reply.
        if (postsInfo.isPicked()) {
            AlbumUtils.confirmRemoveChoiceness(this.activity, postsInfo);
            return;
        }
        AlbumUtils.submitPostToGroup(this.activity, this.activity.groupInfo, postsInfo);
        postsInfo.setPicked(true);
    }

    @Override
    public void onDeletePhoto() {
        this.activity.openPostDetail();
    }

    @Override
    public void onReportPhoto() {
        this.activity.openPhotoDetail(this.activity.postList.get(this.activity.selectedIndex).getId());
    }

    @Override
    public void onSavePhoto() {
        AlbumUtils.downloadUrl(this.activity.postList.get(this.activity.selectedIndex).getPhoto().getUrl(), this.activity);
    }

    @Override
    public void onLookPhotos() {
        AlbumUtils.openUserPhotos(this.activity, this.activity.postList.get(this.activity.selectedIndex).getUser(), this.activity.groupInfo, this.activity.isAdmin);
    }

    @Override
    public void onStickies() {
    }
}
