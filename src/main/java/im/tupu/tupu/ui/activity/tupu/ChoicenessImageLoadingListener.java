/*
 * Shows a loaded background image in AblumChoicenessActivity's albumBgImage. Loading start calls
 * the activity's starteropertyValuesHolder. Loading completion sets the bitmap first and then
 * calls completePropertyValuesHolder, both on that same image view.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ChoicenessImageLoadingListener extends SimpleImageLoadingListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoicenessImageLoadingListener(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        // The bitmap is in place before completePropertyValuesHolder runs on the view.
        activity.albumBgImage.setImageBitmap(loadedImage);
        activity.completePropertyValuesHolder(activity.albumBgImage);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        // The base-class onLoadingStarted is not called here.
        activity.starteropertyValuesHolder(activity.albumBgImage);
    }
}
