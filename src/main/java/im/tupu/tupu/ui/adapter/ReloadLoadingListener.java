/*
 * Follows one grid photo load for PhotoGridBinder. It keeps the reload button hidden while loading
 * and after success, and shows it when loading fails.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;

class ReloadLoadingListener extends SimpleImageLoadingListener {
    final PhotoGridBinder owner;
    final ImageView reloadView;

    ReloadLoadingListener(PhotoGridBinder owner, ImageView reloadView) {
        this.owner = owner;
        this.reloadView = reloadView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // Stores the bitmap under the uri plus "_" key that loadPhoto checks first, so the next
        // bind of this photo skips the loader.
        GImageLoader.getInstance().getMemoryCache().put(imageUri + "_", loadedImage);
        AlbumUtils.hideView(reloadView);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        // The super call keeps SimpleImageLoadingListener's default handling before the reload
        // button is shown.
        super.onLoadingFailed(imageUri, view, failReason);
        AlbumUtils.showView(reloadView);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        AlbumUtils.hideView(reloadView);
    }
}
