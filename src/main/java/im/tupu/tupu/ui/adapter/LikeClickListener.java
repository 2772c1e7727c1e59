/*
 * Handles taps on a like message row. The post thumbnail and the action area both open the liked
 * post, and the liker's avatar opens that user in the post's first album.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class LikeClickListener extends OnSingleClickListener {
  final LikeHolder holder;

  LikeClickListener(LikeHolder h) {
    holder = h;
  }

  @Override
  public void onSingleClick(View view) {
    // Uses holder.event as most recently bound.
    switch (view.getId()) {
      case R.id.iv_crown_right:
        holder.adapter.openPost(holder.event.getData().getLike().getPost());
        break;
      case R.id.iv_crown_left:
        holder.adapter.openUserInGroup(holder.event.getData().getLike().getUser(),
            holder.event.getData().getLike().getPost());
        break;
      case R.id.ll_action:
        holder.adapter.openPost(holder.event.getData().getLike().getPost());
        break;
    }
  }
}
