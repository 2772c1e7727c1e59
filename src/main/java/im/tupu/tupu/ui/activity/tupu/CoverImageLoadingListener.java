/*
 * Image-loader callback for the album cover. When loading starts it calls the activity's
 * starteropertyValuesHolder on the background image. When loading completes it sets the loaded
 * bitmap on that view, then calls completePropertyValuesHolder on it.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * PersonalAblumActivity协助类
 *
 * 封面图加载后回调
 */
class CoverImageLoadingListener extends SimpleImageLoadingListener {

    final PersonalAblumActivity activity;

    CoverImageLoadingListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        super.onLoadingComplete(imageUri, view, loadedImage);
        activity.backgroundImage.setImageBitmap(loadedImage);
        activity.completePropertyValuesHolder(activity.backgroundImage);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        activity.starteropertyValuesHolder(activity.backgroundImage);
    }
}
