package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.db.ImageDao;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.ui.event.AddImagesEvent;

import io.galvafen.library.core.event.EventHub;

/**
 * Queued database step that restarts or clears a group's images, then signals that the image list
 * changed.
 */
class StartUploadTask implements Runnable {
    final ImageGroup group;
    final UploadAdapter adapter;

    StartUploadTask(UploadAdapter adapter, ImageGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public void run() {
        // Status -1 resets the wifi-only flag for the group's images; every other status deletes
        // the group's rows.
        if (group.getStatus() == ImageGroup.GROUP_WAITING_WIFI) {
            ImageDao.getInstance().resetWifiOnlyByGroup(group.getGroupUuid());
            EventHub.post(new AddImagesEvent());
        } else {
            ImageDao.getInstance().deleteByGroup(group.getGroupUuid());
            EventHub.post(new AddImagesEvent());
        }
    }
}
