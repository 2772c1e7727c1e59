/*
 * Delayed step after album creation: asks the activity to share to the view id the listener holds.
 */
package im.tupu.tupu.ui.activity.tupu;

class CreateAblumTimeoutRunnable implements Runnable {
	final CreateAblumListener listener;

	CreateAblumTimeoutRunnable(final CreateAblumListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.shareTo(listener.actionId);
	}
}
