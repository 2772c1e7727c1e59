/*
 * Upload result listener for the share screen: it stores the image and maps the result to upload
 * status 0 on SUCCESS and 2 on any other status.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.ui.enums.PhotoUpdataStatus;
import im.tupu.tupu.ui.listener.PhotoUploadListener;

class PhotoUpdateListener implements PhotoUploadListener {
    final GroupShareActivity activity;

    PhotoUpdateListener(GroupShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPhotoUpdated(TPImage image, PhotoUpdataStatus status) {
        // The image is stored for both outcomes; the cancel button clears it.
        activity.uploadImage = image;

        if (status == PhotoUpdataStatus.SUCCESS) {
            activity.uploadStatusUpdate(0);
        } else {
            activity.uploadStatusUpdate(2);
        }
    }
}
