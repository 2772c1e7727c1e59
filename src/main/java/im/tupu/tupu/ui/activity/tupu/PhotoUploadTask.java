/*
 * Prepares and uploads a new album cover from a local image path. It builds a TPImage for the
 * group, compresses the original into a new file, and records that path and the compressed width
 * and height. It then starts the upload, with PhotoUploadCallback receiving the result.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.BitmapEntity;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.BitmapCompressor;

import io.galvafen.library.util.StringUtils;

import java.io.File;

class PhotoUploadTask implements Runnable {
    final AblumActivity activity;
    final String imagePath;

    PhotoUploadTask(AblumActivity ablumActivity, String str) {
        this.activity = ablumActivity;
        this.imagePath = str;
    }

    @Override
    public void run() {
        TPImage createTPImage = AlbumUtils.createTPImage(this.imagePath, this.activity.groupInfo);
        String randomUUID = StringUtils.randomUUID();
        // Each run puts a fresh random UUID into the compressed file path, alongside the group's
        // uuid.
        String buildTaskFilePath = AlbumUtils.buildTaskFilePath(createTPImage.getGroupUuid(), randomUUID);
        BitmapEntity bitmapEntity = BitmapCompressor.compress(createTPImage.getOriginalPath(), new File(buildTaskFilePath));
        createTPImage.setCompressPath(buildTaskFilePath);
        createTPImage.setWidth(bitmapEntity.getWidth());
        createTPImage.setHeight(bitmapEntity.getHeight());
        AlbumUtils.uploadImage(createTPImage, new PhotoUploadCallback(this), null);
    }
}
