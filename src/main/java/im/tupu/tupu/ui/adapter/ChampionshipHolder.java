/*
 * Keeps the album and date text views of a championship row and the position it was last bound to,
 * and attaches one click listener to the crown image.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.adapter.ViewHolder;

class ChampionshipHolder extends ViewHolder
{
    TextView albumView, dateView;
    final ChampionshipAdapter adapter;
    private ImageView crownView;
    int position;
    /**
     * Built in the field initializer with this holder, so the listener reads the holder's position
     * when the click happens, not when it is attached.
     */
    private OnSingleClickListener clickListener = new ChampionshipClickListener(this);

    public ChampionshipHolder(ChampionshipAdapter adapter, View itemView)
    {
        super(itemView);
        this.adapter = adapter;
        albumView = (TextView) findViewById(R.id.tv_album);
        dateView = (TextView) findViewById(R.id.tv_date);
        crownView = (ImageView) findViewById(R.id.crown);

        crownView.setOnClickListener(clickListener);
    }
}
