/*
 * Reports a tap on one page cell to the adapter's callback, turning the cell index and the
 * holder's current position into a global position through PhotoListHolder.getGlobalPosition.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class PageClickListener extends OnSingleClickListener {

    final PhotoListHolder owner;
    final int index;

    PageClickListener(PhotoListHolder owner, int index) {

        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onSingleClick(View view) {

        owner.adapter.callback.onPositionSelected(owner.getGlobalPosition(index, owner.position));
    }
}
