/*
 * Turns a tap on a grid photo into one flat index across all pages. It adds this photo's position
 * to the count of photos on earlier pages and hands the result to the upload adapter's callback.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class PhotoClickListener extends OnSingleClickListener {

    final PhotoGridBinder owner;

    final int position;

    PhotoClickListener(PhotoGridBinder owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onSingleClick(View v) {
        // currentPage is read at tap time, so it is the page last passed to setPage, not the page
        // at the time the listener was made.
        owner.owner.callback.onPositionSelected(owner.countPhotosBefore(position, owner.currentPage));
    }
}
