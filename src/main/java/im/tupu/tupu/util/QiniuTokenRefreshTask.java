/*
 * A Runnable that calls QiniuManager.refreshToken, so the refresh runs off the caller's thread.
 */
package im.tupu.tupu.util;

class QiniuTokenRefreshTask implements Runnable {
    final QiniuUploadHandler handler;

    QiniuTokenRefreshTask(QiniuUploadHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        QiniuManager.refreshToken();
    }
}
