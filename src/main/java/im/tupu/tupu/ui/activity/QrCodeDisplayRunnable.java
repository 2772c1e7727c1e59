/*
 * Runs on the UI thread once the QR file exists. It loads the file from disk into the activity's
 * QR view, with a listener that reacts when loading completes.
 */
package im.tupu.tupu.ui.activity;

import io.galvafen.library.core.image.GImageLoader;

class QrCodeDisplayRunnable implements Runnable {
    final QrCodeGenerateThread thread;

    QrCodeDisplayRunnable(QrCodeGenerateThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        GImageLoader.getInstance().displayImage("file:///" + thread.activity.qrCodePath,
                thread.activity.qrCodeView, new QrCodeImageLoadListener(this));
    }
}
