/*
 * Applies an upload status to the group share screen's views: 0 means done, 1 uploading and 2
 * failed, and any other value does nothing. It also sets uploadDone, which the click listener
 * checks before allowing another image to be picked.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

class UploadStatusUpdater implements Runnable {
    final GroupShareActivity activity;
    final int status;

    UploadStatusUpdater(GroupShareActivity activity, int status) {
        this.activity = activity;
        this.status = status;
    }

    @Override
    public void run() {
        // The status values arrive through uploadStatusUpdate: 1 from ImageCompressTask, and 0 or
        // 2 from PhotoUpdateListener.
        switch (status) {
            case 0:
                // 上传完成
                AlbumUtils.hideView(activity.uploadProgressBar);
                AlbumUtils.showView(activity.changePhotoView);
                AlbumUtils.showView(activity.cancelView);

                activity.changePhotoView.setText("更换一张置顶图片");
                activity.changePhotoView.setTextColor(activity.getResources().getColor(R.color.light_grey));
                // Completion allows a new image to be picked again.
                activity.uploadDone = true;

                break;
            case 1:
                // 正在上传
                AlbumUtils.hideView(activity.addPhotoView);
                AlbumUtils.hideView(activity.cancelView);
                AlbumUtils.hideView(activity.reloadView);
                AlbumUtils.hideView(activity.changePhotoView);
                AlbumUtils.showView(activity.upPhotoView);

                AlbumUtils.showView(activity.uploadProgressBar);
                // Progress restarts at 0 because UploadProgressListener only moves the bar forward
                // and would otherwise be held back by an earlier upload's value.
                activity.uploadProgressBar.setProgress(0);
                activity.uploadDone = false;
                break;
            case 2:
                // 上传失败
                AlbumUtils.hideView(activity.uploadProgressBar);
                AlbumUtils.showView(activity.changePhotoView);
                AlbumUtils.showView(activity.cancelView);
                AlbumUtils.showView(activity.reloadView);

                // Failure leaves uploadDone false, so picking stays blocked until the cancel view
                // resets it, and the reload view is offered instead.
                activity.changePhotoView.setText("上传失败");
                activity.changePhotoView.setTextColor(activity.getResources().getColor(R.color.red));
                break;
            default:
                break;
        }
    }
}
