/*
 * Drives a post row's loading indicator through the image loader's lifecycle callbacks. On start
 * it restores progress saved in the adapter's progressMap under the position and position+"max"
 * keys, which ImageProgressListener writes. On failure it swaps the progress ring for the reload
 * icon. On success it stores the bitmap in the memory cache under the key that
 * PostPhotoHolder.loadPhoto checks before starting a load.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;

class ImageLoadListener3 extends SimpleImageLoadingListener {

    final PostPhotoHolder owner;
    final int position;
    final String imageKey;

    ImageLoadListener3(PostPhotoHolder owner, int position, String imageKey) {
        this.owner = owner;
        this.position = position;
        this.imageKey = imageKey;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // A key of just the position means progress was recorded earlier for this position, for
        // example when the row was recycled mid-download; ImageProgressListener writes the "max"
        // entry together with it, so the unboxing below finds a value.
        if (owner.adapter.progressMap.containsKey(position + "")) {
            owner.loadingProgress.setMax(owner.adapter.progressMap.get(position + "max"));
            owner.loadingProgress.setProgress(owner.adapter.progressMap.get(position + ""));
            AlbumUtils.showView(owner.loadingProgress);
            AlbumUtils.hideView(owner.reloadIcon);
        } else {
            owner.loadingProgress.setProgress(0);
        }
        // Cleared until onLoadingComplete, so PhotoGestureListener does not open the zoom view for
        // a photo that has not finished loading.
        owner.imageLoaded = false;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View viewIn, FailReason failReason) {
        owner.imageLoaded = false;
        AlbumUtils.showView(owner.reloadIcon);
        AlbumUtils.hideView(owner.loadingProgress);
    }

    @Override
    public void onLoadingComplete(String imageUri, View viewIn,
                                  Bitmap loadedImage) {
        // Caching under imageKey, which is the photo URL plus "_", lets PostPhotoHolder.loadPhoto
        // show the bitmap directly on the next bind without another load.
        GImageLoader.getInstance().getMemoryCache().put(imageKey, loadedImage);
        AlbumUtils.hideView(owner.loadingProgress);
        AlbumUtils.hideView(owner.reloadIcon);

        owner.imageLoaded = true;
    }
}
