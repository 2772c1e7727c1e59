/*
 * Click listener for ChampionShipsActivity that passes every clicked view, with the activity, to
 * AlbumUtils.handleDoubleClick.
 */
package im.tupu.tupu.ui.activity.user;

import android.view.View;

import im.tupu.tupu.util.AlbumUtils;

class ChampionShipsClickListener implements View.OnClickListener {
    final ChampionShipsActivity activity;

    ChampionShipsClickListener(ChampionShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AlbumUtils.handleDoubleClick(view, this.activity);
    }
}
