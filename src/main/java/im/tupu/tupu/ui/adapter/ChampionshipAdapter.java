/*
 * Lists championship records, one row each, showing when the record ended and the album it was won
 * in, through the createView and updateView hooks of the library ListAdapter. createView builds a
 * ChampionshipHolder. updateView binds that holder and stores the position in it, and the holder's
 * click listener later passes that position back to openAlbum.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.ui.adapter.ListAdapter;
import io.galvafen.library.ui.adapter.ViewHolder;
import io.galvafen.library.util.date.FriendlyDate;

public class ChampionshipAdapter extends ListAdapter
{
    private Context context;

    public ChampionshipAdapter(Context context)
    {
        super(context);
        this.context = context;
    }

    /**
     * Looks the record up by position in the adapter's list at click time, so the position saved
     * by the last bind must still index that list.
     */
    final void openAlbum(int position)
    {
        AlbumUtils.openBestPrize(context, (ChampionshipInfo) getList().get(position));
    }

    public ViewHolder createHolder(Context context, int position, ChampionshipInfo messagesInfo)
    {
        return new ChampionshipHolder(this, LayoutInflater.from(getContext())
                .inflate(R.layout.item_best_likes, null));
    }

    public void bindHolder(ViewHolder viewHolder, int position, ChampionshipInfo entity)
    {
        ChampionshipHolder holder = (ChampionshipHolder) viewHolder;
        ChampionshipInfo championship = (ChampionshipInfo) getItem(position);
        // getEndAt goes through stripDecimals before FriendlyDate turns it into a relative date
        // text.
        FriendlyDate friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(championship.getEndAt()));

        holder.dateView.setText(friendlyDate.toFriendlyDate(false));
        holder.albumView.setText(Html.fromHtml("你赢得了相册<font color=\"#2F5BA3\">「"
                + championship.getGroup().getName() + "」</font>的最赞！"));

        // Saved so that a click on this recycled row opens the record the row shows now.
        holder.position = position;
    }

    @Override
    public ViewHolder createView(Context context, int position, Object data)
    {
        return createHolder(context, position, (ChampionshipInfo) data);
    }

    @Override
    public void updateView(ViewHolder holder, int position, Object data)
    {
        bindHolder(holder, position, (ChampionshipInfo) data);
    }
}
