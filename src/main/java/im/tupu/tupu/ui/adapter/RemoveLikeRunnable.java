/*
 * When run, hides the given image view and removes the entry keyed by the owner's position plus
 * "like" from the owner's owner extras.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class RemoveLikeRunnable implements Runnable {

	final PhotoItemHolder owner;
	final ImageView view;

	RemoveLikeRunnable(PhotoItemHolder owner, ImageView view) {
		this.owner = owner;
		this.view = view;
	}

	@Override
	public void run() {
		view.setVisibility(View.GONE);
		owner.owner.extras.remove(owner.position + "like");
	}

}
