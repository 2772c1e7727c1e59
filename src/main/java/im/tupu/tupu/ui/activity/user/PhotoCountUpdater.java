/*
 * Runnable used by an AllPhotoDeleteTask. It lowers the activity's photo count by one and writes
 * the new count into the top bar title through the user_photo_count format string.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.R;

class PhotoCountUpdater implements Runnable {
    final AllPhotoDeleteTask owner;

    PhotoCountUpdater(AllPhotoDeleteTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The count never goes below 0. At 0 the title is left unchanged.
        if (this.owner.activity.photoCount > 0) {
        	this.owner.activity.photoCount--;
            this.owner.activity.topbar.getTv_title().setText(
                    String.format(this.owner.activity.getResources().getString(R.string.user_photo_count),
                    		this.owner.activity.photoCount));
        }
    }
}
