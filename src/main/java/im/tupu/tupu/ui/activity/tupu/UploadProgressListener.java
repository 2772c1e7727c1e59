/*
 * Qiniu upload progress handler that moves the share screen's progress bar forward.
 */
package im.tupu.tupu.ui.activity.tupu;

import com.qiniu.android.storage.UpProgressHandler;

class UploadProgressListener implements UpProgressHandler {
    final GroupShareActivity activity;

    UploadProgressListener(GroupShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void progress(String s, double v) {
        // v is scaled by 100 and truncated, so 0.456 gives 45; the bar only moves forward and is
        // never set back.
        int process = (int) (v * 100);
        if (process > activity.uploadProgressBar.getProgress()) {
            activity.uploadProgressBar.setProgress(process);
        }
    }
}
