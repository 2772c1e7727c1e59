/*
 * Writes the activity's day, hour, minute and second strings into countdownText, joined by colons;
 * CountdownTask posts it after each tick.
 */
package im.tupu.tupu.ui.activity.tupu;

class CountdownTextUpdater implements Runnable {
	final CountdownTask task;

	CountdownTextUpdater(final CountdownTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.activity.countdownText.setText(this.task.activity.dayText + ":" + this.task.activity.hourText + ":" + this.task.activity.minuteText + ":" + this.task.activity.secondText);
	}
}
