/*
 * Shows a loaded album background in AblumActivity's albumBgView. When loading starts it calls the
 * activity's starteropertyValuesHolder; when loading ends it sets the bitmap and then calls
 * completePropertyValuesHolder, both on the same view.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class AblumImageLoadingListener extends SimpleImageLoadingListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    AblumImageLoadingListener(AblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The bitmap is set before completePropertyValuesHolder, so that call sees the view
        // already holding the new image.
        activity.albumBgView.setImageBitmap(loadedImage);
        activity.completePropertyValuesHolder(activity.albumBgView);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The base-class onLoadingStarted is not called here, unlike in onLoadingComplete.
        activity.starteropertyValuesHolder(activity.albumBgView);
    }
}
