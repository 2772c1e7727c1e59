/*
 * Download progress callback for one page: each update is saved in adapter.timeCache under the
 * page position, as keys "4" and "4max" for position 4. PhotoLoadingListener can then restore the
 * bar when loading starts again, while the progress bar is updated and shown here.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import im.tupu.tupu.ui.widget.RoundProgressBar;
import im.tupu.tupu.util.AlbumUtils;

class PhotoProgressListener implements ImageLoadingProgressListener {
    final PhotoDetailHolder holder;
    final int position;
    final RoundProgressBar fb;

    PhotoProgressListener(PhotoDetailHolder photoDetailHolder, int pos, RoundProgressBar fb) {
        this.holder = photoDetailHolder;
        this.position = pos;
        this.fb = fb;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current,
                                 int total) {
        holder.adapter.timeCache.put("" + position, new Integer(current));
        holder.adapter.timeCache.put(position + "max", new Integer(total));

        fb.setMax(total);
        fb.setProgress(current);
        AlbumUtils.showView((View) fb);
    }}
