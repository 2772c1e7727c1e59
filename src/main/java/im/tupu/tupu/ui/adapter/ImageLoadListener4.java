/*
 * Keeps a photo cell's reload button in step with the image loader. The button is hidden while a
 * load starts and after it succeeds, and shown when the load fails. On success the bitmap is also
 * put in the loader's memory cache under the URI plus an underscore. PhotoGroupHolder2.loadPhoto
 * checks that key first, so a later bind of the same photo can set the bitmap directly.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;

class ImageLoadListener4 extends SimpleImageLoadingListener {
    final PhotoGroupHolder2 holder;
    final ImageView imageView;

    ImageLoadListener4(PhotoGroupHolder2 holder, ImageView imageView){
        this.holder = holder;
        this.imageView = imageView;
    }



    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // For example, a photo at uri X is stored under the key "X_", the same key loadPhoto
        // builds from the photo URL.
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
