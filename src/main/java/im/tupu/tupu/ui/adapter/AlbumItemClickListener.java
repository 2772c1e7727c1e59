/*
 * Forwards a click on a card's status icon to the adapter's SelectionListener, passing the
 * position the holder was last bound to; nothing happens while no listener is set.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class AlbumItemClickListener extends OnSingleClickListener {

    final AlbumViewHolder holder;

    AlbumItemClickListener(AlbumViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {

        if (holder.owner.listener != null) {

            holder.owner.listener.onValueSelected(holder.position);
        }
    }
}
