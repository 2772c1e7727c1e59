/*
 * Starts the adapter's shared fadeIn animation on the edit icon and attaches the holder's heart
 * animation listener.
 */
package im.tupu.tupu.ui.adapter;

class StartAnimationTask implements Runnable {
	
	final PostItemHolder holder;
	
	StartAnimationTask(PostItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void run() {
		holder.editIcon.startAnimation(holder.adapter.fadeIn);
		holder.adapter.fadeIn.setAnimationListener(holder.heartAnimationListener);
	}
}
