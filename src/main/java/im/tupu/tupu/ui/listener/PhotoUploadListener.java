/*
 * Callback reporting one TPImage together with whether its update succeeded or failed.
 */
package im.tupu.tupu.ui.listener;

import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.ui.enums.PhotoUpdataStatus;

/**
 * 图片上传回调
 */
public interface PhotoUploadListener {

    void onPhotoUpdated(TPImage photo, PhotoUpdataStatus status);

}
