package im.tupu.tupu.util;

import java.util.TimerTask;

/**
 * Scheduled on a Timer to clear AlbumUtils.exitPending once the delay elapses.
 */
final class ResetFlagTask extends TimerTask {
    @Override
    public void run() {
        AlbumUtils.exitPending = false;
    }
}
