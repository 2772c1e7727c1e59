/*
 * When it fires, clears the pending-click flag and the last clicked view held in AlbumUtils.
 */
package im.tupu.tupu.util;

import java.util.TimerTask;

final class ResetTimerTask extends TimerTask {
	@Override
	public void run() {
		AlbumUtils.clickPending = false;
		AlbumUtils.lastClickView = null;
	}

	ResetTimerTask() {
	}
}
