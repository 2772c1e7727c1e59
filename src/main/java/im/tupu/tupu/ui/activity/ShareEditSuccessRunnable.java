/*
 * Success outcome of a share, run on the UI thread. It hides the loading indicator, shows a toast
 * saying the share succeeded, and closes the activity.
 */
package im.tupu.tupu.ui.activity;

import io.galvafen.library.common.UIHelper;

class ShareEditSuccessRunnable implements Runnable {
    final ShareEditPlatformListener listener;

    ShareEditSuccessRunnable(ShareEditPlatformListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UIHelper.hideLoading();
        UIHelper.toastMessage(listener.activity, "分享成功");
        listener.activity.finish();
    }
}
