/*
 * Prepares and uploads the top image for the group share screen. It marks the upload as started,
 * builds a TPImage for the chosen path, compresses it into a new task file, and then hands it to
 * AlbumUtils.uploadImage with the activity's listener and options.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.BitmapEntity;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.BitmapCompressor;

import io.galvafen.library.util.StringUtils;

import java.io.File;

class ImageCompressTask implements Runnable {
    final GroupShareActivity activity;
    final String path;

    ImageCompressTask(GroupShareActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }

    @Override
    public void run() {
        // 1：正在上传
        activity.uploadStatusUpdate(1);
        TPImage image = AlbumUtils.createTPImage(path, activity.album);
        String taskId = StringUtils.randomUUID();
        // A fresh random task id gives each compression its own file path under the image's group
        // uuid.
        String newPath = AlbumUtils.buildTaskFilePath(image.getGroupUuid(), taskId);

        BitmapEntity bitmap = BitmapCompressor.compress(image.getOriginalPath(), new File(newPath));
        // The width and height are taken from the compressed bitmap, not from the original.
        image.setCompressPath(newPath);
        image.setWidth(bitmap.getWidth());
        image.setHeight(bitmap.getHeight());

        // 上传图片
        AlbumUtils.uploadImage(image, activity.uploadListener, activity.uploadOptions);

    }
}
