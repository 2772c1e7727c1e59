/*
 * Scrolls the album activity's list to position 1 and then shows the first-upload tip, as a
 * deferred task.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.util.AlbumUtils;

class AblumSelectTabRunnable implements Runnable {
	final AblumActivity activity;

	AblumSelectTabRunnable(final AblumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.listView.setSelection(1);
		AlbumUtils.showFirstUploadTip(activity);
	}
}
