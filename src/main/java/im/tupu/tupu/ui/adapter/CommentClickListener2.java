/*
 * Routes clicks in a comment row to the adapter's UserActionListener, chosen by the clicked view's
 * id. A tap on the row is reported through onUserItemLongClick, the avatar goes to
 * onUserItemClick, and the more icon goes to onUserItemViewClick along with the row view. The
 * listener is used without a null check, so it must be set.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class CommentClickListener2 extends OnSingleClickListener {

    final CommentViewHolder holder;

    CommentClickListener2(CommentViewHolder holder) {

        this.holder = holder;
    }

    @Override
    public void onSingleClick(View view) {

        switch (view.getId()) {

            case R.id.rl_comment:
                holder.adapter.listener.onUserItemLongClick(holder.position);
                break;
            case R.id.iv_head:
                holder.adapter.listener.onUserItemClick(holder.position);
                break;
            case R.id.iv_more:
                holder.adapter.listener.onUserItemViewClick(holder.position, holder.root);
                break;
        }
    }
}
