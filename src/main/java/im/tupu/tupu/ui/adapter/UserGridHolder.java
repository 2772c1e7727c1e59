/*
 * Fills one grid cell as either a member tile or an action tile, choosing by comparing the
 * position with the user count. A lower position shows the user's shortened nickname, avatar and
 * possibly a delete button. A position equal to the count shows a share or invite icon from
 * assets, and any higher position shows a remove icon. Action tiles blank the name and hide the
 * delete button because cells are recycled between kinds.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader.Scheme;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.UserInfo;

import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.StringUtils;

class UserGridHolder {

	final UserGridAdapter adapter;
	private LinearLayout itemLayout;
	private TextView nameView;
	private ImageView headView;
	private ImageButton deleteButton;

	public UserGridHolder(UserGridAdapter adapter, View convertView) {
		this.adapter = adapter;
		initViews(convertView);
	}

	private void bindActionTile() {
		nameView.setText("");
		// shareMode, set through setPersonal, picks the share icon over the invite icon.
		String url = adapter.shareMode ? Scheme.ASSETS
				.wrap("ic_share_square.png") : Scheme.ASSETS.wrap("ic_invite.png");
		GImageLoader.getInstance().displayImage(url, headView,
				AlbumUtils.createDefaultDisplayOptions(R.color.white));
		deleteButton.setVisibility(View.INVISIBLE);
	}

	private void bindUser(UserInfo user) {
		// When truncation changes the nickname, an ellipsis is appended; when it leaves the name
		// unchanged, the name is shown as is.
		String truncatedName = AlbumUtils.truncateText(user.getNickname(), null, 5);
		String displayName = StringUtils.equals(truncatedName, user.getNickname()) ? truncatedName : truncatedName
				+ "...";
		nameView.setText(displayName);
		String url = AlbumUtils.avatarOrDefault(user.getHeadimgurl());
		GImageLoader.getInstance().displayImage(url, headView, PostListUpdater.getAvatarOptions());
	}

	private void bindDelete(UserInfo user, int position) {
		// 编辑模式 && 不能删除自己 && 有delete按钮
		if (adapter.editable && AppContext.getInstance().getCurrentUser().getId() != user.getId()
				&& adapter.hasExtraItem) {
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.INVISIBLE);
		}
		// A new listener is attached on every bind so it carries this cell's current position,
		// even while the button is hidden.
		deleteButton.setOnClickListener(new UserRemoveClickListener(this, position));
	}

	private void bindRemoveTile() {
		nameView.setText("");
		String url = Scheme.ASSETS.wrap("ic_remove.png");
		GImageLoader.getInstance().displayImage(url, headView,
				AlbumUtils.createDefaultDisplayOptions(R.color.white));
		deleteButton.setVisibility(View.INVISIBLE);

	}

	public void bind(int position) {
		nameView.setTag(position);

		if (position < adapter.users.size()) {
			UserInfo user = adapter.users.get(position);
			bindUser(user);
			bindDelete(user, position);
		} else if (position == adapter.users.size()) {
			bindActionTile();
		} else if (position > adapter.users.size()) {
			bindRemoveTile();
		}
	}

	public void initViews(View convertView) {
		itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_item);
		nameView = (TextView) convertView.findViewById(R.id.iv_user_name);
		headView = (ImageView) convertView.findViewById(R.id.iv_user_img);
		deleteButton = (ImageButton) convertView.findViewById(R.id.ibtn_delete);

		// Cell and avatar sizing is applied once per inflated cell, not on each bind.
		AlbumUtils.layoutPhotoViews(adapter.activity, itemLayout, headView);
	}

}
