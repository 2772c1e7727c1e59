/*
 * Retries one upload group held by the owning PhotoUploadAdapter. A group waiting for wifi has its
 * wifi-only flag cleared in ImageDao, and any other group is requeued by its UUID. Both branches
 * then refresh in the same order: they post AddImagesEvent and restart the presenter of the
 * hosting album activity.
 */
package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.db.ImageDao;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.ui.activity.tupu.AblumActivity;
import im.tupu.tupu.ui.activity.tupu.PersonalAblumActivity;
import im.tupu.tupu.ui.event.AddImagesEvent;

import io.galvafen.library.core.event.EventHub;

/**
 * Runs on the upload group: status -1 resets its wifi-only flag, any other status requeues the
 * group, then the list is refreshed.
 */
class GroupUploadRunnable implements Runnable {

    final PhotoUploadAdapter owner;

    GroupUploadRunnable(PhotoUploadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.imageGroup.getStatus() == ImageGroup.GROUP_WAITING_WIFI) {
            ImageDao.getInstance().resetWifiOnlyByGroup(owner.imageGroup.getGroupUuid());
            //刷新界面
            EventHub.post(new AddImagesEvent());
            // owner.activity must be an AblumActivity or a PersonalAblumActivity. Any other
            // activity type fails the cast in the else branch.
            if (owner.activity instanceof AblumActivity) {
                ((AblumActivity) owner.activity).startPresenter();
            } else {
                ((PersonalAblumActivity) owner.activity).startPresenter();
            }
        } else {
            // Every status other than GROUP_WAITING_WIFI takes this path, so the group goes back
            // into the upload queue.
            ImageDao.getInstance().requeueByGroup(owner.imageGroup.getGroupUuid());
            //刷新界面
            EventHub.post(new AddImagesEvent());
            if (owner.activity instanceof AblumActivity) {
                ((AblumActivity) owner.activity).startPresenter();
            } else {
                ((PersonalAblumActivity) owner.activity).startPresenter();
            }
        }
    }
}
