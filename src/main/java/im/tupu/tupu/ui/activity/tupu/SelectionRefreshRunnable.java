/*
 * Redraws the album lists after SelectionCheckRunnable finds a comment count change in posts.
 */
package im.tupu.tupu.ui.activity.tupu;

class SelectionRefreshRunnable implements Runnable {

    final SelectionCheckRunnable check;

    SelectionRefreshRunnable(SelectionCheckRunnable check) {
        this.check = check;
    }

    @Override
    public void run() {
        check.activity.notifyAdapters();
    }
}
