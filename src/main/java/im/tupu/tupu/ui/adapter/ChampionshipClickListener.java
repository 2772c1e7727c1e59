/*
 * Sends a click on a championship row's crown to the adapter's openAlbum, with the position the
 * holder holds at click time.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ChampionshipClickListener extends OnSingleClickListener
{
    final ChampionshipHolder holder;

    ChampionshipClickListener(ChampionshipHolder holder)
    {
        super();
        this.holder = holder;
    }

    @Override
    public void onSingleClick(View v)
    {
        holder.adapter.openAlbum(holder.position);
    }

}
