/*
 * Opens the group of a tapped championship row in ChampionShipsActivity by reading the
 * ChampionshipInfo from the activity's adapter.
 */
package im.tupu.tupu.ui.activity.user;

import android.view.View;
import android.widget.AdapterView;

import im.tupu.tupu.entity.ChampionshipInfo;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;

class ChampionshipItemClickListener extends OnSingleItemClickListener {
    final ChampionShipsActivity activity;

    ChampionshipItemClickListener(ChampionShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSingleItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // List position pos maps to adapter item pos - 1. With 5 items, positions up to 5 open a
        // group and positions 6 and above are ignored.
        if (pos < this.activity.adapter.getCount() + 1) {
            activity
                    .openGroup(((ChampionshipInfo) this.activity.adapter.getItem(pos - 1))
                            .getGroup());
        }
    }
}
