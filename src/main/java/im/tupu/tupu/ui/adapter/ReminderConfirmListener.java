/*
 * Handles a reminder dialog for PhotoUploadAdapter. The left button deletes the current group's
 * images through GroupFileUtils, rebinds the hosting activity's adapters and then posts
 * AddImagesEvent. The right button only logs.
 */
package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.ui.activity.tupu.AblumActivity;
import im.tupu.tupu.ui.activity.tupu.PersonalAblumActivity;
import im.tupu.tupu.ui.event.AddImagesEvent;
import im.tupu.tupu.util.GroupFileUtils;

import io.galvafen.library.core.event.EventHub;

import ui.UpLoadImageReminderDialog.UpLoadImageReminderListener;

class ReminderConfirmListener implements
        UpLoadImageReminderListener {

    final PhotoUploadAdapter owner;

    ReminderConfirmListener(PhotoUploadAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onLeftMenu() {
        // Files are removed before the rebind so the refreshed lists no longer show them.
        // owner.activity must be one of the two album activities, or the cast fails.
        GroupFileUtils.removeImages(owner.imageGroup.getList());
        //刷新界面
        if (owner.activity instanceof AblumActivity) {
            ((AblumActivity) owner.activity).bindAdapters();
        } else {
            ((PersonalAblumActivity) owner.activity).bindAdapters();
        }
        EventHub.post(new AddImagesEvent());
    }

    @Override
    public void onRightMenu() {
        //取消
        owner.logger.d("do nothing");
    }
}
