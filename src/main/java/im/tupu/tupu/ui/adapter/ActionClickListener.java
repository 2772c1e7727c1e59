/*
 * Sends clicks from an upload row's failed-cover image and restart button to the adapter. The
 * failed cover asks whether to discard the group, and the restart button goes through the network
 * checks in onUploadClick. It reads holder.group when the click happens, so it acts on whatever
 * group the holder was last bound to.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ActionClickListener extends OnSingleClickListener {
    final GroupViewHolder holder;

    ActionClickListener(GroupViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.iv_failed_cover:
                holder.adapter.confirmDiscard(holder.group);
                break;
            case R.id.btn_restart:
                holder.adapter.onUploadClick(holder.group);
                break;
        }
    }
}
