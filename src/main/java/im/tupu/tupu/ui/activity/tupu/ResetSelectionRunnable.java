/*
 * Deferred task that scrolls the contend list back to its first position, index 0.
 */
package im.tupu.tupu.ui.activity.tupu;

class ResetSelectionRunnable implements Runnable {
	final ContendBestActivity activity;

	ResetSelectionRunnable(final ContendBestActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setSelection(0);
	}
}
