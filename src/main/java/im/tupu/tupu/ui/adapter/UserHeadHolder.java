/*
 * Binds one member row of a UserListAdapter: nickname, avatar, and a delete icon that appears only
 * in the adapter's selectionMode and never for the current user. The delete listener is created
 * once per holder and reads position when tapped, so bind must run first to store the row's
 * position. A nonzero actionIcon replaces the icon image.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.UserInfo;

import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;

class UserHeadHolder {

	final UserListAdapter adapter;
	private TextView nameView;
	private ImageView headView;
	private ImageView deleteView;

	private OnSingleClickListener deleteListener;
	int position;

	public UserHeadHolder(UserListAdapter adapter, View convertView) {
		this.adapter = adapter;
		deleteListener = new DeleteClickListener(this);
		initViews(convertView);
	}

	public void bind(int position) {
		UserInfo user = adapter.users.get(position);
		this.position = position;
		nameView.setText(user.getNickname());
		GImageLoader.getInstance().displayImage(user.getHeadimgurl(), headView, PostListUpdater.getAvatarOptions());
		// The delete icon is shown or hidden on every bind because rows are recycled.
		if (adapter.selectionMode && user.getId() != adapter.currentUserId) {
			AlbumUtils.showView(deleteView);
		} else {
			AlbumUtils.hideView(deleteView);
		}
	}

	public void initViews(View convertView) {
		nameView = (TextView) convertView.findViewById(R.id.tv_user_name);
		headView = (ImageView) convertView.findViewById(R.id.iv_user_head);
		deleteView = (ImageView) convertView.findViewById(R.id.iv_delete);
		deleteView.setOnClickListener(deleteListener);
		if (adapter.actionIcon != 0) {
			deleteView.setImageResource(adapter.actionIcon);
		}
	}

}
