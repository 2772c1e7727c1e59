package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.db.ImageDao;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.ui.event.AddImagesEvent;

import io.galvafen.library.core.event.EventHub;

/**
 * Queued database step that restarts or requeues a group's images, then signals that the image list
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
        // Status -1 resets the wifi-only flag for the group's images; every other status requeues
        // the group's rows.
        if (group.getStatus() == ImageGroup.GROUP_WAITING_WIFI) {
            ImageDao.getInstance().resetWifiOnlyByGroup(group.getGroupUuid());
            EventHub.post(new AddImagesEvent());
        } else {
            ImageDao.getInstance().requeueByGroup(group.getGroupUuid());
            EventHub.post(new AddImagesEvent());
        }
    }
}
