/*
 * When a row is clicked, posts a JumpToAlbumEvent with the uuid of the group the holder is bound
 * to at click time, read through OnSingleClickListener.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.ui.event.JumpToAlbumEvent;

import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.event.extend.OnSingleClickListener;

class AlbumClickListener extends OnSingleClickListener {
    final GroupViewHolder holder;

    AlbumClickListener(GroupViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        EventHub.post(new JumpToAlbumEvent(holder.group.getGroupUuid()));
    }
}
