/*
 * Image-loader callbacks for one page's photo. On completion, the URI is recorded in
 * adapter.loadedKeys and the bitmap is stored in adapter.bitmapCache, both keyed by the URI;
 * failure swaps the progress bar for the reload icon. On start, the listener restores progress
 * saved by PhotoProgressListener.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.ui.widget.RoundProgressBar;
import im.tupu.tupu.util.AlbumUtils;

class PhotoLoadingListener extends SimpleImageLoadingListener {
    final PhotoDetailHolder holder;
    final int position;
    final  RoundProgressBar fb;

    PhotoLoadingListener(PhotoDetailHolder photoDetailHolder, int pos, RoundProgressBar fb) {
        this.holder = photoDetailHolder;
        this.position = pos;
        this.fb = fb;
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view,
                                  Bitmap loadedImage) {
        // The contains check means each URI is added at most once, and its presence is what lets
        // PhotoActionListener open the zoom view.
        if (!holder.adapter.loadedKeys.contains(imageUri)) {
            holder.adapter.loadedKeys.add(imageUri);
        }
        AlbumUtils.hideView((View) fb);
        AlbumUtils.hideView((View) holder.reloadImage);
        holder.adapter.bitmapCache.put(imageUri, loadedImage);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason reason) {
        AlbumUtils.hideView((View) fb);
        AlbumUtils.showView((View) holder.reloadImage);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        if (!holder.adapter.loadedKeys.contains(imageUri)) {
            // Saved progress is keyed by position as text: position 4 uses "4" for the current
            // bytes and "4max" for the total. When present, the bar resumes from it and is shown;
            // otherwise progress is reset to 0. Already-loaded URIs skip both.
            if (holder.adapter.timeCache.containsKey(""+position)) {
                fb.setMax(holder.adapter.timeCache.get(position + "max"));
                fb.setProgress(holder.adapter.timeCache.get("" + position));
                AlbumUtils.showView((View) fb);
            } else {
                fb.setProgress(0);
            }
        }
    }
}
