/*
 * Records each download progress step for a row in the adapter's progressMap, keyed by position
 * and by position+"max", and mirrors it on the holder's progress ring, so ImageLoadListener3 can
 * restore the ring when the same position starts loading again.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import im.tupu.tupu.util.AlbumUtils;

class ImageProgressListener implements ImageLoadingProgressListener {

    final PostPhotoHolder owner;
    final int position;

    ImageProgressListener(PostPhotoHolder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
        owner.adapter.progressMap.put(position + "", new Integer(current));
        owner.adapter.progressMap.put(position + "max", new Integer(total));
        owner.loadingProgress.setMax(total);
        owner.loadingProgress.setProgress(current);
        AlbumUtils.showView(owner.loadingProgress);
    }
}
