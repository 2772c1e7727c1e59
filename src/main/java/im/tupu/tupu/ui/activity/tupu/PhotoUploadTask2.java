/*
 * Turns a cropped image into the album cover. It builds a TPImage for the current group,
 * compresses it into a task file, records the compressed size, uploads it with itself as listener
 * and, on success, hands the image to updateCover.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.BitmapEntity;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.ui.enums.PhotoUpdataStatus;
import im.tupu.tupu.ui.listener.PhotoUploadListener;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.BitmapCompressor;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.util.StringUtils;

import java.io.File;

/**
 * PersonalAblumActivity协助类
 *
 * 上传封面: compresses the cropped image into a task file, uploads it and then sets it as the
 * album cover.
 */
class PhotoUploadTask2 implements Runnable, PhotoUploadListener {

    final PersonalAblumActivity activity;
    final String imagePath;

    PhotoUploadTask2(PersonalAblumActivity activity, String imagePath) {
        this.activity = activity;
        this.imagePath = imagePath;
    }

    @Override
    public void run() {
        TPImage image = AlbumUtils.createTPImage(imagePath, activity.group);
        // Each run writes to a new random-named file under the group's task folder, so repeated
        // cover uploads get distinct files.
        String path = AlbumUtils.buildTaskFilePath(image.getGroupUuid(), StringUtils.randomUUID());
        BitmapEntity bitmap = BitmapCompressor.compress(image.getOriginalPath(), new File(path));
        // Width and height come from the compressed bitmap, not the original, so they match the
        // file that is actually uploaded.
        image.setCompressPath(path);
        image.setWidth(bitmap.getWidth());
        image.setHeight(bitmap.getHeight());
        AlbumUtils.uploadImage(image, this, null);
    }

    @Override
    public void onPhotoUpdated(TPImage image, PhotoUpdataStatus status) {
        if (status == PhotoUpdataStatus.SUCCESS) {
            activity.updateCover(image);
            return;
        }
        // Any status other than SUCCESS ends here with the loading hidden and a retry toast; the
        // cover is left as it was.
        UIHelper.hideLoading();
        UIHelper.toastMessage(activity, "上传失败，请重新上传");
    }
}
