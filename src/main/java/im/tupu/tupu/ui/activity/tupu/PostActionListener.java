/*
 * Maps the entries of a post's action menu to activity calls, most of them acting on the post at
 * selectedIndex in activity.posts. Deleting and removing open the selected post, reporting opens
 * its detail by id, and saving downloads its photo URL. The other entries open the poster's photos
 * or toggle the post's sticky state. selectedIndex must be a valid index into posts whenever those
 * entries fire.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.listener.KeyboardListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.Tasks;

/**
 * PersonalAblumActivity协助类
 *
 * 帖子动作回调事件
 */
class PostActionListener implements KeyboardListener {

    final PersonalAblumActivity activity;

    PostActionListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeletePhoto() {
        activity.openSelectedPost();
    }

    /**
     * The caption editor reopens on the long-pressed post 200 ms later, through DelayedActionTask.
     */
    @Override
    public void onEditCaption() {
        Tasks.handler().postDelayed(new DelayedActionTask(this), 200L);
    }

    @Override
    public void onReportPhoto() {
        activity.openPhotoDetail(activity.posts.get(activity.selectedIndex).getId());
    }

    @Override
    public void onRemovePhoto() {
        activity.openSelectedGroupPost();
    }

    @Override
    public void onSavePhoto() {
        AlbumUtils.downloadUrl(activity.posts.get(activity.selectedIndex).getPhoto().getUrl(), activity);
    }

    @Override
    public void onLookPhotos() {
        AlbumUtils.openUserPhotos(activity, activity.posts.get(activity.selectedIndex).getUser(),
                activity.group, activity.isAdmin);
    }

    /**
     * A personal album has no picks, so this menu item is ignored.
     */
    @Override
    public void onChoiceness() {
    }

    @Override
    public void onStickies() {
        AlbumUtils.toggleSticky(activity, activity.group, activity.posts.get(activity.selectedIndex));
    }
}
