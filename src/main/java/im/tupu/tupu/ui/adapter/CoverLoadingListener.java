/*
 * Watches one cover image load and toggles a separate ImageView passed in the constructor: it is
 * hidden when loading starts and after success, and shown after a failure. On success the loaded
 * bitmap is also put in the image loader's memory cache under the URI plus an underscore, the same
 * key scheme that ProgressLoadingListener uses.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;

class CoverLoadingListener extends SimpleImageLoadingListener {

    final PhotoListHolder owner;
    final ImageView imageView;

    CoverLoadingListener(PhotoListHolder owner, ImageView imageView) {

        this.owner = owner;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        GImageLoader.getInstance().getMemoryCache().put(imageUri + "_", loadedImage);
        AlbumUtils.hideView(imageView);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        super.onLoadingFailed(imageUri, view, failReason);
        AlbumUtils.showView(imageView);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

        super.onLoadingStarted(imageUri, view);
        AlbumUtils.hideView(imageView);
    }
}
