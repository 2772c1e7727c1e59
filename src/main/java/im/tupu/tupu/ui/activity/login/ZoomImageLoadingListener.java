/*
 * Watches the image load in ZoomImgActivity. A failed load shows an invalid-address toast and
 * closes the screen. A finished load puts the bitmap into GImageLoader's memory cache. Start and
 * cancel are ignored.
 */
package im.tupu.tupu.ui.activity.login;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.image.GImageLoader;

class ZoomImageLoadingListener implements ImageLoadingListener {
    final ZoomImgActivity zoomActivity;

    ZoomImageLoadingListener(ZoomImgActivity zoomActivity) {
        this.zoomActivity = zoomActivity;
    }

    @Override
    public void onLoadingStarted(String startedUrl, View view) {

    }

    @Override
    public void onLoadingFailed(String failedUrl, View view, FailReason failReason) {
        UIHelper.toastMessage(zoomActivity, "图片地址无效");
        zoomActivity.finish();
    }

    @Override
    public void onLoadingComplete(String completeUrl, View view, Bitmap bitmap) {
        // Key is photoUrl with "_" appended, so "a.jpg" is stored as "a.jpg_".
        GImageLoader.getInstance().getMemoryCache().put(zoomActivity.photoUrl + "_", bitmap);
    }

    @Override
    public void onLoadingCancelled(String cancelledUrl, View view) {

    }
}
