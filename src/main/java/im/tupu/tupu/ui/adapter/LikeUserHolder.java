/*
 * Caches the name and avatar views of one like row. The lookups go through the base ViewHolder,
 * which receives the row view in its constructor before they run.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;

import io.galvafen.library.ui.adapter.ViewHolder;

class LikeUserHolder extends ViewHolder {

	final LikeListAdapter adapter;
	TextView nameView;
	ImageView headView;

	public LikeUserHolder(LikeListAdapter adapter, View convertView) {
		super(convertView);
		this.adapter = adapter;

		nameView = (TextView) findViewById(R.id.tv_user_name);
		headView = (ImageView) findViewById(R.id.iv_user_head);
	}
}
