/*
 * Handles the buttons of the discard dialog. The left button only logs. The right button deletes
 * the group's image files through GroupFileUtils right away. It then posts RemoveGroupTask on the
 * Tasks handler 100 ms later, and that task takes the row out of the adapter.
 */
package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.util.GroupFileUtils;

import io.galvafen.library.util.Tasks;

import ui.UpLoadImageReminderDialog;

class DiscardReminderListener implements UpLoadImageReminderDialog.UpLoadImageReminderListener {
    final ImageGroup group;
    final UploadAdapter adapter;

    DiscardReminderListener(UploadAdapter adapter, ImageGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void onLeftMenu() {
        adapter.logger.d("do nothing");
    }

    @Override
    public void onRightMenu() {
        GroupFileUtils.removeImages(group.getList());
        Tasks.handler().postDelayed(new RemoveGroupTask(this), 100);
    }
}
