/*
 * Routes taps on a picked-photo message row: the image opens the post, and the text follows the
 * post's first album, then clears the list hint and resets the app badge.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class AlbumPickedClickListener extends OnSingleClickListener {
  final AlbumPickedHolder holder;

  AlbumPickedClickListener(AlbumPickedHolder h) {
    holder = h;
  }

  @Override
  public void onSingleClick(View view) {
    // Reads holder.event at click time, so each tap acts on whatever event the row was last bound
    // to.
    switch (view.getId()) {
      case R.id.iv_crown_right:
        holder.adapter.openPost(holder.event.getData().getPost());
        break;
      case R.id.tv_content:
        AlbumUtils.followAblumWithOptions(
            holder.event.getData().getPost().getGroups().get(0), holder.adapter.activity,
            false, true);
        holder.adapter.listCallback.hideHint();
        AppContext.getInstance().resetBadge();
        break;
    }
  }
}
