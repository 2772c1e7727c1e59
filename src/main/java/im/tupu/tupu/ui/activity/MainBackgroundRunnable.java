/*
 * When run, refreshes the upload token through QiniuManager's static refreshToken method.
 */
package im.tupu.tupu.ui.activity;

import im.tupu.tupu.util.QiniuManager;

class MainBackgroundRunnable implements Runnable {
    final MainActivity activity;

    MainBackgroundRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        QiniuManager.refreshToken();
    }
}
