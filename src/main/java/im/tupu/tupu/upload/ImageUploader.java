/*
 * Queues the photos an album screen picks for upload, and reports that album's upload group back
 * to the screen. The screen registers with setListener before calling startUpload, which reads the
 * album from it at once. clearListener may run at any moment, so every later callback reads the
 * field once into a local and checks it. startUpload compresses and saves the images on the queue
 * thread, refreshes the screen through loadGroupImages, and then either asks the screen about
 * mobile data or starts the queue service; setPaused carries the screen's answer. taskPending
 * links the two halves, so onComplete fires once for each batch that finishes.
 */
package im.tupu.tupu.upload;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.db.ImageDao;
import im.tupu.tupu.entity.BitmapEntity;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.entity.UpLoadTaskInfo;
import im.tupu.tupu.ui.event.AddImagesEvent;
import im.tupu.tupu.upload.listener.ImageUploadListener;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.BitmapCompressor;

import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An album screen's side of the upload queue: puts chosen photos into it for the listener's album
 * and hands the album's upload group back to the screen. ImgQueueService does the uploading.
 */
public class ImageUploader {

    /**
     * Null after clearListener. startUpload uses it without a check, so it must be set before that
     * call.
     */
    private ImageUploadListener listener;
    /**
     * Set while photos queued through startUpload are not all uploaded.
     */
    private boolean taskPending = false;

    public void setListener(ImageUploadListener listener) {
        this.listener = listener;
    }

    public void clearListener() {
        listener = null;
    }

    /**
     * On the queue thread, each photo is compressed into the album's task folder and saved as a
     * waiting image, for Wi-Fi only. On a mobile network the screen is asked (onOversized) whether
     * to upload them now; otherwise the queue service starts.
     */
    public void startUpload(final boolean isMobile, final List<String> paths) {
        // The album is read on the calling thread, so the queued work still has it even if the
        // screen clears the listener before the queue runs.
        final GroupInfo group = listener.getGroupInfo();
        // Set before the work is queued, so any later loadGroupImages that finds the group fully
        // uploaded completes this batch.
        taskPending = true;
        Tasks.runOnQueue(new Runnable() {
            @Override
            public void run() {
                UpLoadTaskInfo taskInfo = new UpLoadTaskInfo();
                // Each batch gets a new random flag id, and every image saved below records it
                // through setUploadInfo, which ties the images to this task.
                taskInfo.setFlagId(StringUtils.randomUUID());
                taskInfo.setGroupInfo(group);
                taskInfo.setUpLoadNum(paths.size());
                // The copy keeps the task's list apart from the caller's list, so later changes to
                // paths do not reach it.
                taskInfo.setStringPathList(new ArrayList<String>(paths));
                long bytes = 0;
                for (String path : paths) {
                    TPImage image = AlbumUtils.createTPImage(path, group);
                    // Every photo gets a new random jpg name inside the album's own task folder,
                    // which buildTaskFilePath creates if needed.
                    File target = new File(AlbumUtils.buildTaskFilePath(group.getUuid(), AlbumUtils.randomJpgName()));
                    // The returned entity gives the compressed width and height that are stored on
                    // the image.
                    BitmapEntity size = BitmapCompressor.compress(path, target);
                    image.setCompressPath(target.getPath());
                    image.setWidth(size.getWidth());
                    image.setHeight(size.getHeight());
                    image.setUploadInfo(taskInfo.getFlagId());
                    image.setUpdateAt(System.currentTimeMillis());
                    ImageDao.getInstance().save(image);
                    // Sizes are read from the compressed files after compression, so the total is
                    // the size of the files uploadImage will send, not the originals.
                    bytes += target.length();
                }
                // Posted only after the whole batch is saved, so anything that reacts to the event
                // finds every new image in the database.
                EventHub.post(new AddImagesEvent());
                loadGroupImages();
                if (isMobile) {
                    ImageUploadListener current = listener;
                    if (current != null) {
                        // Converts bytes to megabytes. Example: 3,145,728 compressed bytes are
                        // reported as 3.0.
                        current.onOversized(taskInfo, bytes / 1024f / 1024f);
                    }
                } else {
                    AppContext.getInstance().startImgQueueService();
                }
            }
        });
    }

    /**
     * Paused leaves the photos waiting for Wi-Fi; otherwise they may go over the mobile network,
     * and the queue service starts.
     */
    public void setPaused(UpLoadTaskInfo taskInfo, boolean paused) {
        if (!paused) {
            // The reset is keyed only by the album uuid, so it covers every image of the album,
            // not just those of this task.
            ImageDao.getInstance().resetWifiOnlyByGroup(taskInfo.getGroupInfo().getUuid());
            EventHub.post(new AddImagesEvent());
            AppContext.getInstance().startImgQueueService();
        }
    }

    /**
     * Reads the album's images from the queue on the queue thread and hands the group (null when
     * none is left) to the screen on the main thread; a fully uploaded group also completes the
     * pending photos.
     */
    public void loadGroupImages() {
        ImageUploadListener current = listener;
        if (current == null) {
            return;
        }
        final String groupUuid = current.getGroupInfo().getUuid();
        Tasks.runOnQueue(new Runnable() {
            @Override
            public void run() {
                List<TPImage> images = ImageDao.getInstance().findByGroup(groupUuid);
                final ImageGroup group = images.isEmpty() ? null : AlbumUtils.buildImageGroup(images);
                Tasks.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageUploadListener current = listener;
                        if (current != null) {
                            current.onProgress(group);
                            // taskPending is cleared before onComplete, so a batch completes once
                            // even when later reloads also find the group done. A null group never
                            // completes it.
                            if (taskPending && group != null && group.getStatus() == ImageGroup.GROUP_SUCCESS) {
                                taskPending = false;
                                current.onComplete();
                            }
                        }
                    }
                });
            }
        });
    }
}
