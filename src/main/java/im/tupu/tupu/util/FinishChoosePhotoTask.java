/*
 * Delayed step posted by DelayedFinishTask: asks AppManager to finish ChoosePhotoActivity, then
 * finishes the parent task's activity with slide-to-bottom enter and exit animations.
 */
package im.tupu.tupu.util;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.activity.tupu.ChoosePhotoActivity;

import io.galvafen.library.AppManager;

class FinishChoosePhotoTask implements Runnable {
	final DelayedFinishTask parentTask;

	FinishChoosePhotoTask(final DelayedFinishTask parentTask) {
		this.parentTask = parentTask;
	}

	@Override
	public void run() {
		AppManager.getInstance().finishActivity(ChoosePhotoActivity.class);
		parentTask.activity.finish();
		parentTask.activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
	}
}
