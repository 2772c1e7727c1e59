/*
 * When run, posts a FinishChoosePhotoTask 200 ms later, passing itself so that task can reach the
 * activity.
 */
package im.tupu.tupu.util;

import android.app.Activity;

import io.galvafen.library.util.Tasks;

final class DelayedFinishTask implements Runnable {

	final Activity activity;

	DelayedFinishTask(final Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Tasks.handler().postDelayed(new FinishChoosePhotoTask(this), 200);
	}
}
