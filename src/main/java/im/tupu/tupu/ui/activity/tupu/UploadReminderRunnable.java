/*
 * Shows a dialog warning that the device is on a mobile network and asking whether to keep
 * uploading about sizeMb megabytes of photos. Neither the back key nor an outside tap can close
 * it, so the user must pick pause or continue. The choice reaches info through
 * UploadReminderListener2.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.app.Dialog;

import im.tupu.tupu.entity.UpLoadTaskInfo;

import io.galvafen.library.util.NumberUtils;

import ui.UpLoadImageReminderDialog;

class UploadReminderRunnable implements Runnable {

    final AblumActivity activity;
    final float sizeMb;
    final UpLoadTaskInfo info;

    UploadReminderRunnable(AblumActivity activity, float sizeMb, UpLoadTaskInfo info) {
        this.activity = activity;
        this.sizeMb = sizeMb;
        this.info = info;
    }

    @Override
    public void run() {
        Dialog dialog = new UpLoadImageReminderDialog(activity,
                "现在使用的是移动网络，继续上传大约" + NumberUtils.formatDecimal(sizeMb, 1) + "M的照片吗？", "暂停上传", "继续上传",
                new UploadReminderListener2(this));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
