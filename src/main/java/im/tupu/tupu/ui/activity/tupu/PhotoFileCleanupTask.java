/*
 * Deletes the files at the original path of the listener's uploaded image;
 * PhotoUpdateResponseListener runs it on the thread pool after a cover change succeeds.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.FileUtils;

class PhotoFileCleanupTask implements Runnable {
    final PhotoUpdateResponseListener listener;

    PhotoFileCleanupTask(PhotoUpdateResponseListener photoUpdateResponseListener) {
        this.listener = photoUpdateResponseListener;
    }

    @Override
    public void run() {
        FileUtils.deleteAllFile(this.listener.image.getOriginalPath());
    }
}
