/*
 * Toasts a share error on the joint photo screen; ShareActionListener posts it to the UI thread.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.common.UIHelper;

class ShareErrorRunnable implements Runnable {
    final ShareActionListener listener;

    ShareErrorRunnable(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UIHelper.toastMessage(listener.activity, "分享错误");
    }
}
