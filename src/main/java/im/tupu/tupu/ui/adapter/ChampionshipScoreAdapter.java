/*
 * Backs a list of championship scores, one row per ChampionshipScoreInfo in the order given.
 * getView reuses a recycled row when it carries a ChampionshipScoreHolder tag; otherwise it
 * inflates item_best_list and attaches a new holder. It then lets the holder fill the row for the
 * position. The holder and its click listener read scores, activity, group and canEdit straight
 * from this adapter, so these fields are shared state.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.ChampionshipScoreInfo;
import im.tupu.tupu.entity.GroupInfo;

import java.util.List;

public class ChampionshipScoreAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<ChampionshipScoreInfo> scores;
	private int currentUserId;
	Activity activity;
	GroupInfo group;
	boolean canEdit;

	public ChampionshipScoreAdapter(Activity activity, List<ChampionshipScoreInfo> scores, GroupInfo group, boolean canEdit) {
		this.scores = scores;
		this.activity = activity;
		this.inflater = LayoutInflater.from(activity);
		this.group = group;
		this.canEdit = canEdit;

		currentUserId = AppContext.getInstance().getCurrentUser().getId();
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ChampionshipScoreHolder holder = null;
		// A view without a tag is treated as fresh and re-inflated, so only rows built here are
		// reused.
		if (convertView != null && convertView.getTag() != null) {
			holder = (ChampionshipScoreHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_best_list, null);
			holder = new ChampionshipScoreHolder(this, convertView);
			convertView.setTag(holder);
		}
		holder.bind(position);
		return convertView;
	}

}
