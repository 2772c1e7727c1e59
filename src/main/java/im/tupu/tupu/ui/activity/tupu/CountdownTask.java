/*
 * Ticks the contest countdown on each run. It lowers seconds and rebuilds its padded text (for
 * example 10 becomes 9, with text from pad(9)), or calls updateCountdown once seconds reach zero,
 * then posts the text refresh to the Tasks handler.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.util.Tasks;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final ContendBestActivity activity;

	CountdownTask(final ContendBestActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.seconds > 0) {
			activity.seconds--;
			activity.secondText = activity.pad(activity.seconds);
		} else
			activity.updateCountdown();

		Tasks.handler().post(new CountdownTextUpdater(this));
	}
}
