/*
 * Thin wrappers over ImageDao for the upload queue: resetting cut-short images, starting the queue
 * service when work remains, and deleting a group's queue rows together with their compressed
 * files.
 */
package im.tupu.tupu.util;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.db.ImageDao;
import im.tupu.tupu.entity.TPImage;

import io.galvafen.library.util.StringUtils;

import java.io.File;
import java.util.List;

/**
 * The upload queue's images on disk and in the database: the startup scan, and removing the
 * images of an upload group.
 */
public class GroupFileUtils {

    /**
     * Only static methods, so no instances are made.
     */
    private GroupFileUtils() {
    }

    /**
     * Puts images whose upload a restart cut short (uploading or failed) back to waiting.
     */
    public static void init() {
        ImageDao.getInstance().resetUploadingStatus();
    }

    /**
     * Starts the upload queue service when the current user has an image left to upload.
     */
    public static void scan() {
        // Only checks that at least one image is left; the upload work itself is done by the
        // service.
        if (ImageDao.getInstance().findNextImage(true) != null) {
            AppContext.getInstance().startImgQueueService();
        }
    }

    /**
     * Takes each image out of the upload queue and deletes its compressed copy; the original photo
     * is left alone.
     */
    public static void removeImages(List<TPImage> images) {
        for (TPImage image : images) {
            // The queue row goes first, then the compressed file. An empty compress path skips the
            // file delete, and the result of File.delete is not checked.
            ImageDao.getInstance().delete3(image);
            if (StringUtils.isNotEmpty(image.getCompressPath())) {
                new File(image.getCompressPath()).delete();
            }
        }
    }
}
