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
    public void onOpenPhoto() {
        activity.openPhoto();
    }

    /**
     * The photo viewer opens 200 ms later, through DelayedActionTask.
     */
    @Override
    public void onDelayedAction() {
        Tasks.handler().postDelayed(new DelayedActionTask(this), 200L);
    }

    /**
     * Every post action reads posts at selectedIndex, so that index must be valid in posts when
     * these callbacks fire.
     */
    @Override
    public void onOpenDetail() {
        activity.openPhotoDetail(activity.posts.get(activity.selectedIndex).getId());
    }

    @Override
    public void onOpenGroup() {
        activity.openPhotoWithGroup();
    }

    @Override
    public void onDownload() {
        AlbumUtils.downloadUrl(activity.posts.get(activity.selectedIndex).getPhoto().getUrl(), activity);
    }

    @Override
    public void onOpenUser() {
        AlbumUtils.openUserPhotos(activity, activity.posts.get(activity.selectedIndex).getUser(),
                activity.group, activity.isAdmin);
    }

    /**
     * The empty action is deliberately ignored.
     */
    @Override
    public void onEmpty() {
    }

    /**
     * The sticky state is toggled for the currently selected post.
     */
    @Override
    public void onToggleSticky() {
        AlbumUtils.toggleSticky(activity, activity.group, activity.posts.get(activity.selectedIndex));
    }
}
