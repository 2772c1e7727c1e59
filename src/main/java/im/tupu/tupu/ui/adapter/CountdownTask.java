/*
 * Runs each timer tick off the main thread: it counts seconds down locally, recomputes everything
 * from the end time at zero, then posts a redraw.
 */
package im.tupu.tupu.ui.adapter;

import io.galvafen.library.util.Tasks;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
	final BestPrizeAdapter owner;

	CountdownTask(BestPrizeAdapter owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.seconds>0) {
			owner.seconds--;
			owner.secondText = owner.twoDigits(owner.seconds);
		} else {
			owner.refreshCountdown();
		}
		Tasks.handler().post(new CountdownUiTask(this));
	}
}
