/*
 * Shows a reminder when uploading over mobile data, asking whether to keep uploading about the
 * given number of megabytes of photos. Pause is on the left and continue on the right. The choice
 * goes to UploadReminderListener, which reaches the upload info through this task.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.app.Dialog;

import im.tupu.tupu.entity.UpLoadTaskInfo;

import io.galvafen.library.util.NumberUtils;

import ui.UpLoadImageReminderDialog;

/**
 * PersonalAblumActivity协助类
 *
 * 显示上传对话框提醒
 */
class ShowUploadReminderTask implements Runnable {

    final PersonalAblumActivity activity;
    final float progress;
    final UpLoadTaskInfo info;

    ShowUploadReminderTask(PersonalAblumActivity activity, float progress, UpLoadTaskInfo info) {
        this.activity = activity;
        this.progress = progress;
        this.info = info;
    }

    @Override
    public void run() {
        Dialog dialog = new UpLoadImageReminderDialog(activity,
            "现在使用的是移动网络，继续上传大约" + NumberUtils.formatDecimal(progress, 1) + "M的照片吗？",
            "暂停上传", "继续上传", new UploadReminderListener(this));
        // Turning off both cancel paths keeps the dialog open until a button is chosen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
