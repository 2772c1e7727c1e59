/*
 * Reacts to the image loader's progress for one photo in a PhotoGroupHolder row. The reload button
 * is hidden when loading starts and on success, and shown on failure. On success the bitmap is
 * stored in the memory cache under the URI plus "_", the key loadPhoto checks. The selection
 * checkmark is then shown again if the adapter is selectable.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;

class PhotoLoadListener extends SimpleImageLoadingListener {

	final PhotoGroupHolder holder;
	final ImageView reloadView;
	final TextView checkView;

	PhotoLoadListener(PhotoGroupHolder holder, ImageView reloadView, TextView checkView) {
		super();
		this.holder = holder;
		this.reloadView = reloadView;
		this.checkView = checkView;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		GImageLoader.getInstance().getMemoryCache().put(imageUri + "_", loadedImage);
		if (holder.adapter.selectable) {
			AlbumUtils.showView(checkView);
		}
		AlbumUtils.hideView(reloadView);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		AlbumUtils.showView(reloadView);
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		AlbumUtils.hideView(reloadView);

	}
}
