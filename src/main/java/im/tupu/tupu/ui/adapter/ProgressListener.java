/*
 * Saves each download step in the adapter's hint map under the position ("3") and the position
 * plus "max" ("3max"), so a recycled row can restore it, and updates the visible progress bar.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import im.tupu.tupu.util.AlbumUtils;

class ProgressListener implements ImageLoadingProgressListener {
	
	final PostItemHolder holder;
	
	ProgressListener(PostItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onProgressUpdate(String imageUri, View view, int current,
			int total) {
		holder.adapter.hintMap.put(""+holder.position, new Integer(current));
		holder.adapter.hintMap.put(holder.position+"max", new Integer(total));
		holder.loadingBar.setMax(total);
		holder.loadingBar.setProgress(current);
		AlbumUtils.showView(holder.loadingBar);
	}
}
