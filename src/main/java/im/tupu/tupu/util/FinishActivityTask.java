/*
 * Runnable that finishes the activity it was given whenever it is run.
 */
package im.tupu.tupu.util;

import android.app.Activity;

final class FinishActivityTask implements Runnable {

	final Activity activity;

	FinishActivityTask(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.finish();
	}
}
