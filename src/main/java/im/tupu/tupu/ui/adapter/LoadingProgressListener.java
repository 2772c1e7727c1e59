/*
 * Reports image download progress for one photo row. Each update is saved in the row owner's
 * extras map and shown on the row's progress bar, which is made visible.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import im.tupu.tupu.util.AlbumUtils;

class LoadingProgressListener implements ImageLoadingProgressListener
{
    final PhotoItemHolder owner;

    LoadingProgressListener(PhotoItemHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total)
    {
        // progress is cached per position: "<position>" holds the current value, "<position>max" the total
        owner.owner.extras.put(owner.position + "", current);
        owner.owner.extras.put(owner.position + "max", total);
        // The total is set before the progress, so the progress bar checks current against the new
        // maximum rather than the old one.
        owner.progressBar.setMax(total);

        owner.progressBar.setProgress(current);
        AlbumUtils.showView(owner.progressBar);
    }
}
