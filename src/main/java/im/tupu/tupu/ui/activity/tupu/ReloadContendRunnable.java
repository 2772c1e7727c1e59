/*
 * Deferred task that makes ContendBestActivity load its best scores again.
 */
package im.tupu.tupu.ui.activity.tupu;

class ReloadContendRunnable implements Runnable {
	final ContendBestActivity activity;

	ReloadContendRunnable(final ContendBestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadBestScores();
	}
}
