/*
 * Supplies a grid of member tiles followed by action tiles, and UserGridHolder picks each cell's
 * content by position. The flags set through setEditMode, setAdmin and setPersonal are read by the
 * holder on the next bind. The listener receives removal requests from the tiles' delete buttons.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.UserInfo;

import io.galvafen.library.util.CollectionUtils;

import java.util.List;

public class UserGridAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	List<UserInfo> users;
	boolean editable = false;
	boolean hasExtraItem = false;
	boolean shareMode = false;

	Activity activity;
	UserItemListener listener;

	public UserGridAdapter(Activity activity, List<UserInfo> users, UserItemListener listener) {
		this.users = users;
		this.activity = activity;
		this.listener = listener;
		this.inflater = LayoutInflater.from(activity);
	}

	public void setEditMode(boolean editable) {
		this.editable = editable;
	}

	public boolean isEditMode() {
		return editable;
	}

	public void setAdmin(boolean hasExtraItem) {
		this.hasExtraItem = hasExtraItem;
	}

	public void setPersonal(boolean shareMode) {
		this.shareMode = shareMode;
	}

	@Override
	public int getCount() {
		if (CollectionUtils.isEmpty(users)) {
			return 0;
		}
		// An empty user list shows no cells at all. Otherwise one action tile follows the users,
		// plus a remove tile when hasExtraItem is set. For example, 3 users with the flag give 5
		// cells, with positions 3 and 4 as the tiles.
		return hasExtraItem ? users.size() + 2 : users.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Tile positions past the users have no data, so a new placeholder object is returned for
		// them.
		return position >= users.size() ? new Object() : users.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		UserGridHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (UserGridHolder) convertView.getTag();
		} else {
			convertView = inflater.inflate(R.layout.item_group_image, null);
			holder = new UserGridHolder(this, convertView);
			convertView.setTag(holder);
		}

		holder.bind(position);
		return convertView;
	}
}
