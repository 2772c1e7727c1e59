/*
 * Startup task that holds its MainActivity; when run, it goes through the AppContext singleton to
 * start the image queue service.
 */
package im.tupu.tupu.ui.activity;

import im.tupu.tupu.AppContext;

class MainStartupRunnable implements Runnable {
    final MainActivity activity;

    MainStartupRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // 开启ImgQueueService服务
        AppContext.getInstance().startImgQueueService();
    }
}
