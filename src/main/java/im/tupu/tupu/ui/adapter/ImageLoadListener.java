/*
 * Tracks the load of a post photo in its holder: active is true only after a successful load, and
 * the reload icon and progress bar change to match each stage.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;

class ImageLoadListener extends SimpleImageLoadingListener {
	final PostItemHolder holder;
	
	ImageLoadListener(PostItemHolder holder) {
		this.holder = holder;
	}
	
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		// Caches the bitmap a second time, under the uri plus "_".
		GImageLoader.getInstance().getMemoryCache().put(imageUri+"_", loadedImage);
		holder.active = true;
		AlbumUtils.hideView(holder.reloadIcon);
		AlbumUtils.hideView(holder.loadingBar);
	}
	
	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		holder.active = false;
		AlbumUtils.showView(holder.reloadIcon);
		AlbumUtils.hideView(holder.loadingBar);
		super.onLoadingFailed(imageUri, view, failReason);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		// When ProgressListener saved progress for this position, a recycled row resumes its bar
		// from it; otherwise the bar starts at zero.
		if (holder.adapter.hintMap.containsKey(""+holder.position)) {
			holder.loadingBar.setMax(holder.adapter.hintMap.get(holder.position+"max"));
			holder.loadingBar.setProgress(holder.adapter.hintMap.get(""+holder.position));
			AlbumUtils.showView(holder.loadingBar);
			AlbumUtils.hideView(holder.reloadIcon);
		} else {
			holder.loadingBar.setProgress(0);
		}
		holder.active = false;
	}
	
}
