/*
 * Image-loading callback for one favour photo. It toggles the paired reload view as a load starts,
 * fails or completes, and it caches each loaded bitmap for the presenter's fast path.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;

class FavourImageLoadListener extends SimpleImageLoadingListener {
    final ImageView imageView;
    final FavourPhotoPresenter owner;

    FavourImageLoadListener(FavourPhotoPresenter presenter, ImageView imageView) {
        this.owner = presenter;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // The key is the URL plus an underscore. FavourPhotoPresenter.loadImage reads this same
        // key before it asks the loader again.
        GImageLoader.getInstance().getMemoryCache().put(imageUri + "_",loadedImage);
        AlbumUtils.hideView(imageView);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
        super.onLoadingFailed(imageUri, view, failReason);
        // Failure calls showView on the reload image, whose click handler is a
        // ReloadClickListener.
        AlbumUtils.showView(imageView);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        super.onLoadingStarted(imageUri, view);
        AlbumUtils.hideView(imageView);
    }
}
