/*
 * Opens the profile of the user in the tapped score row, passing the adapter's group and canEdit
 * flag. The position is read from the holder at click time, so a recycled row opens the user it
 * currently shows.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;

import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class ScoreProfileClickListener extends OnSingleClickListener {

	final ChampionshipScoreHolder holder;

	ScoreProfileClickListener(ChampionshipScoreHolder holder) {
		this.holder = holder;
	}

	@Override
	public void onSingleClick(View v) {
		AlbumUtils.openUserInfo(holder.adapter.activity,
				holder.adapter.scores.get(holder.position).getUser(), holder.adapter.group, holder.adapter.canEdit);
	}

}
