/*
 * Holds the views of one score row, fills them from the adapter's list for the bound position, and
 * opens that user's profile on tap. bind must run before any tap, because the click listener reads
 * the position stored there.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.ChampionshipScoreInfo;

import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;

class ChampionshipScoreHolder {

	final ChampionshipScoreAdapter adapter;
	private TextView nameView, levelView, rankView;
	private ImageView headView;

	int position;
	private OnSingleClickListener clickListener;

	public ChampionshipScoreHolder(ChampionshipScoreAdapter adapter, View convertView) {
		this.adapter = adapter;
		clickListener = new ScoreProfileClickListener(this);
		initViews(convertView);
	}

	/**
	 * Pads single-digit ranks with a leading zero: 3 gives "03", while 12 stays "12".
	 */
	private String formatRank(long rank) {
		return rank < 10 ? "0" + rank : rank + "";
	}

	private void fillData(int position) {
		ChampionshipScoreInfo info = adapter.scores.get(position);
		// The shown rank is the 1-based list position, not a value taken from the score entry.
		levelView.setText(formatRank(position + 1));
		rankView.setText(info.getScore() + "\u4e2a\u8d5e");
		nameView.setText((info.getUser().getNickname()));
		String url = AlbumUtils.avatarOrDefault(info.getUser().getHeadimgurl());
		GImageLoader.getInstance().displayImage(url, headView, PostListUpdater.getAvatarOptions());
	}

	public void bind(int position) {
		this.position = position;
		fillData(position);
		// With fewer than 10 entries only the top three keep a rank label; with 5 scores, the rows
		// at positions 3 and 4 hide it. INVISIBLE keeps the label's space so rows stay aligned.
		// The else branch shows the label again because rows are recycled.
		if (adapter.scores.size() < 10 && position > 2) {
			levelView.setVisibility(View.INVISIBLE);
		} else {
			AlbumUtils.showView(levelView);
		}
	}

	public void initViews(View convertView) {
		rankView = (TextView) convertView.findViewById(R.id.tv_best_num);
		levelView = (TextView) convertView.findViewById(R.id.tv_best_level);
		nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
		headView = (ImageView) convertView.findViewById(R.id.iv_ablum_possessor_head);
		convertView.setOnClickListener(clickListener);
	}

}
