/*
 * Watches touches on the photo pager to trigger loading of the next page. A leftward drag on the
 * last photo starts loadPhotos with a loading dialog. lastPosition records where the previous
 * touch ended.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.MotionEvent;
import android.view.View;

import io.galvafen.library.common.UIHelper;

class PhotoTouchListener implements View.OnTouchListener {
    final PhotoDetailActivity activity;

    PhotoTouchListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // Swiping further left on the last page loads the next page
                int lastItem = activity.photoPager.getCurrentItem();
                // The distance is measured from where the previous touch was lifted, not where
                // this one began. For example, lastPosition 300 and a move at x 270 give 30, which
                // is more than 20, so it counts as a left swipe.
                if (activity.lastPosition - event.getX() > 20) {
                    if (lastItem == activity.photos.size() - 1) {
                        // No request is started while loadingMore is set; the response listeners
                        // clear it in onFinish.
                        if (!activity.loadingMore) {
                            UIHelper.showLoading(activity, "正在加载");
                            activity.loadPhotos();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                activity.lastPosition = (int) event.getX();
                break;
        }
        // Returning false leaves the event unconsumed, so the pager still handles the swipe
        // itself.
        return false;
    }
}
