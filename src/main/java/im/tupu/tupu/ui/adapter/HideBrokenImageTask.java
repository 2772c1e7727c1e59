/*
 * Hides a holder's image view and removes that position's broken-image entry from the adapter's
 * hint map, keyed as position plus "broken", for example "3broken".
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;

class HideBrokenImageTask implements Runnable {
	final PostItemHolder holder;
	final ImageView imageView;
	
	HideBrokenImageTask(PostItemHolder holder, ImageView imageView) {
		this.holder = holder;
		this.imageView = imageView;
	}
	
	@Override
	public void run() {
		holder.adapter.hintMap.remove(holder.position+"broken");
		imageView.setVisibility(View.GONE);
	}
}
