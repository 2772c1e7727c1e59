/*
 * Records each image URL that finishes loading into the owning holder's adapter list, skipping
 * URLs already present, so the adapter can count how many photos have loaded.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class CacheLoadListener extends SimpleImageLoadingListener {
    final PhotoGridHolder owner;

    CacheLoadListener(PhotoGridHolder holder) {
        super();
        owner = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        if (!owner.adapter.loadedUrls.contains(imageUri)) {
            owner.adapter.loadedUrls.add(imageUri);
        }
    }
}
