/*
 * Deferred startup job that AppContext posts 500 ms after launch; it initializes GroupFileUtils,
 * then scans.
 */
package im.tupu.tupu;

import im.tupu.tupu.util.GroupFileUtils;

class StartupTask implements Runnable {
    final AppContext appContext;

    StartupTask(AppContext appContext) {
        this.appContext = appContext;
    }

    @Override
    public void run() {
        GroupFileUtils.init();
        GroupFileUtils.scan();
    }
}
