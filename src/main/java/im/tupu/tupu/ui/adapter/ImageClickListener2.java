/*
 * Reports a tap on one photo of a grouped row as a flat index over all rows. photoIndex adds the
 * photo's slot to the photo counts of all earlier rows, using the holder's row at click time.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ImageClickListener2 extends OnSingleClickListener {
    final PhotoGroupHolder2 adapter;
    final int position;

    ImageClickListener2(PhotoGroupHolder2 adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

  @Override
  public void onSingleClick(View v) {
      adapter.adapter.listener.onPositionSelected(adapter.photoIndex(position, adapter.position));
  }
};
