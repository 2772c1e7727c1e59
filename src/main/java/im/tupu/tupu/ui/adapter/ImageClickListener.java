/*
 * On a single click, reports the photo's flat index to the adapter's championship callback; the
 * index comes from the stored index and the presenter's position at click time.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ImageClickListener extends OnSingleClickListener{
    final FavourPhotoPresenter owner;
    final int index;
    
    ImageClickListener(FavourPhotoPresenter presenter, int index) {
        super();
        this.owner = presenter;
        this.index = index;
    }

    @Override
    public void onSingleClick(View v) {
        owner.adapter.championshipCallback.onPositionSelected(owner.getFlatPosition(index, owner.position));
    }
}
