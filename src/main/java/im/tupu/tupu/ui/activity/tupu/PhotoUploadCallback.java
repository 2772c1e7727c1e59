/*
 * Receives the upload result for PhotoUploadTask. SUCCESS hands the uploaded image to the
 * activity's updateCover; any other status hides loading and shows an upload-failed toast.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.ui.enums.PhotoUpdataStatus;
import im.tupu.tupu.ui.listener.PhotoUploadListener;

import io.galvafen.library.common.UIHelper;

class PhotoUploadCallback implements PhotoUploadListener {
    final PhotoUploadTask task;

    PhotoUploadCallback(PhotoUploadTask task2) {
        this.task = task2;
    }

    @Override
    public void onPhotoUpdated(TPImage tPImage, PhotoUpdataStatus photoUpdataStatus) {
        if (photoUpdataStatus == PhotoUpdataStatus.SUCCESS) {
            this.task.activity.updateCover(tPImage);
            return;
        }
        UIHelper.hideLoading();
        UIHelper.toastMessage(this.task.activity, "上传失败，请重新上传");
    }
}
