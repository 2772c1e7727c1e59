package im.tupu.tupu.util;

import java.util.TimerTask;

/**
 * Scheduled on a Timer to clear PhotoActions.exitPending once the delay elapses.
 */
final class ResetFlagTask extends TimerTask {
    @Override
    public void run() {
        PhotoActions.exitPending = false;
    }
}
