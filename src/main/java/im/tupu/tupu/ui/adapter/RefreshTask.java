/*
 * Asks the owner's activity to reload; that activity must be an AblumActivity.
 */
package im.tupu.tupu.ui.adapter;

import im.tupu.tupu.ui.activity.tupu.AblumActivity;

class RefreshTask implements Runnable {
	final BestPrizeAdapter owner;
	
	RefreshTask(BestPrizeAdapter owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		((AblumActivity)owner.activity).onRefresh();
	}
}
