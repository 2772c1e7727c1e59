/*
 * The main-thread half of a tick; it redraws the countdown text once a countdown header view
 * exists.
 */
package im.tupu.tupu.ui.adapter;

class CountdownUiTask implements Runnable {
	final CountdownTask task;
	
	CountdownUiTask(CountdownTask task) {
		this.task = task;
	}
	
	@Override
	public void run() {	    			        
		if (null != task.owner.countdownView) {
		    task.owner.updateCountdownText();
		}
	}
}
