/*
 * Clears the disk cache of the image loader returned by GGlide; StartActivity runs it on a thread
 * pool, off the main thread.
 */
package im.tupu.tupu.ui.activity.login;

import io.galvafen.library.core.image.GGlide;

class GlideCacheClearTask implements Runnable {
    final StartActivity startActivity;

    GlideCacheClearTask(StartActivity startActivity) {
        this.startActivity = startActivity;
    }

    @Override
    public void run() {
        GGlide.getGlide().clearDiskCache();
    }
}
