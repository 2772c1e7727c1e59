/*
 * Handles taps on a championship message row. The crown opens the championship through the
 * adapter, and the text follows the championship's album, then clears the hint and badge.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ChampionshipWonClickListener extends OnSingleClickListener {
  final ChampionshipWonHolder holder;

  ChampionshipWonClickListener(ChampionshipWonHolder h) {
    holder = h;
  }

  @Override
  public void onSingleClick(View view) {
    switch (view.getId()) {
      case R.id.iv_crown:
        holder.adapter.openChampionship(holder.event);
        break;
      case R.id.tv_content:
        // The flag pair here is true, false, the reverse of the pair in AlbumPickedClickListener.
        AlbumUtils.followAblumWithOptions(holder.event.getData().getChampionship().getGroup(),
            holder.adapter.activity, true, false);
        holder.adapter.listCallback.hideHint();
        AppContext.getInstance().resetBadge();
        break;
    }
  }
}
