/*
 * On each ACTION_MOVE over the photo area, it reruns the edit-icon and picked-badge checks so they
 * show again after fading. Returning false leaves the event to the view's own click and long-click
 * handling.
 */
package im.tupu.tupu.ui.adapter;

import android.view.MotionEvent;
import android.view.View;

class PhotoTouchListener implements View.OnTouchListener {
    final PhotoDetailHolder holder;

    PhotoTouchListener(PhotoDetailHolder photoDetailHolder) {
        this.holder = photoDetailHolder;
    }

    @Override
    public boolean onTouch(View v, MotionEvent m) {
        if (m.getAction() == MotionEvent.ACTION_MOVE) {
            holder.updateHeadVisibility(holder.position,holder.editImage);
            holder.showPickedAnimation(holder.choicenessImage, holder.currentPost);
        }
        return false;
    }}
