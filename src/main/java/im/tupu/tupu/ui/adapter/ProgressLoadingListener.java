/*
 * Drives the progress bar, reload view and ready flag of one PhotoItemHolder through an image
 * load. At start it restores saved progress from the owner's extras. On success it hides both
 * controls and marks the holder ready; on failure it clears ready and shows the reload view. The
 * loaded bitmap is also put in the memory cache under the URI plus an underscore.
 */
package im.tupu.tupu.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.image.GImageLoader;

class ProgressLoadingListener extends SimpleImageLoadingListener {

    final PhotoItemHolder holder;

    ProgressLoadingListener(PhotoItemHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

        GImageLoader.getInstance().getMemoryCache().put(imageUri + "_", loadedImage);
        AlbumUtils.hideView(holder.reloadView);
        AlbumUtils.hideView(holder.progressBar);
        holder.ready = true;
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

        holder.ready = false;
        AlbumUtils.showView(holder.reloadView);
        super.onLoadingFailed(imageUri, view, failReason);
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {

        // Only the current-value key is checked, yet the max key is unboxed as well, so both must
        // be present together. For position 3 the keys are 3max and 3.
        if (holder.owner.extras.containsKey("" + holder.position)) {

            holder.progressBar.setMax((int) holder.owner.extras.get(holder.position + "max"));
            holder.progressBar.setProgress((int) holder.owner.extras.get("" + holder.position));
            AlbumUtils.showView(holder.progressBar);
            AlbumUtils.hideView(holder.reloadView);
        } else {

            // Without saved progress the bar is reset to zero, but its visibility is left as it
            // was.
            holder.progressBar.setProgress(0);
        }
        holder.ready = false;
    }

}
