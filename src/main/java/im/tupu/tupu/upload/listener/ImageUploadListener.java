package im.tupu.tupu.upload.listener;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.entity.UpLoadTaskInfo;

/**
 * A screen that queues photos for one album through ImageUploader and shows their upload.
 */
public interface ImageUploadListener {

    /** The album the photos go to. */
    GroupInfo getGroupInfo();

    /** The album's upload group as the queue holds it, on the main thread; null when none is left. */
    void onProgress(ImageGroup group);

    /**
     * The photos just queued wait for Wi-Fi, on a mobile network; sizeMb is their size. The screen
     * asks whether to upload them now (ImageUploader.setPaused).
     */
    void onOversized(UpLoadTaskInfo taskInfo, float sizeMb);

    /** The photos this screen queued are all uploaded, on the main thread. */
    void onComplete();
}
