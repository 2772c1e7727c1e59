/*
 * Cancel outcome of a share, run on the UI thread. It hides the loading indicator and shows a
 * toast saying the share was cancelled.
 */
package im.tupu.tupu.ui.activity;

import io.galvafen.library.common.UIHelper;

class ShareEditCancelRunnable implements Runnable {
    final ShareEditPlatformListener listener;

    ShareEditCancelRunnable(ShareEditPlatformListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UIHelper.hideLoading();
        UIHelper.toastMessage(listener.activity, "分享取消");
    }
}
