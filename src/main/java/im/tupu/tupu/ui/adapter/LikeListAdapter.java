/*
 * Shows the users who liked something, one row per LikeInfo. createView inflates item_group_user
 * and wraps it in a LikeUserHolder. updateView casts the holder back and sets the user's nickname
 * and avatar, loading the head image URL as given with the shared avatar options.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.LikeInfo;

import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.adapter.ListAdapter;
import io.galvafen.library.ui.adapter.ViewHolder;

public class LikeListAdapter extends ListAdapter<LikeInfo> {

	public LikeListAdapter(Context context) {
		super(context);
	}

	@Override
	public ViewHolder createView(Context context, int position, LikeInfo item) {
		return new LikeUserHolder(this, LayoutInflater.from(getContext()).inflate(R.layout.item_group_user, null));
	}

	@Override
	public void updateView(ViewHolder holder, int position, LikeInfo item) {
		LikeUserHolder userHolder = (LikeUserHolder) holder;
		userHolder.nameView.setText(item.getUser().getNickname());
		GImageLoader.getInstance().displayImage(item.getUser().getHeadimgurl(), userHolder.headView,
				PostListUpdater.getAvatarOptions());
	}
}
