/*
 * Adapts a list of UserInfo to item_group_user rows, each bound by a UserHeadHolder that keeps a
 * reference to this adapter. The adapter exposes a selection mode, an action icon id, a listener
 * and the current user's id for holders to read. That id is read once in the constructor, so
 * AppContext must already have a current user.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.UserInfo;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    List<UserInfo> users;

    boolean selectionMode = false;
    int actionIcon = 0;

    UserItemListener listener;
    int currentUserId;

    public UserListAdapter(Context context, List<UserInfo> objects, UserItemListener listener) {
        this.users = objects;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
        currentUserId = AppContext.getInstance().getCurrentUser().getId();
    }

    public void toggleSelection() {
        this.selectionMode = !selectionMode;
    }

    /**
     * Unlike toggleSelection, this forces selection mode on and sets the remove icon; nothing in
     * this class resets actionIcon to 0.
     */
    public void enableRemoveMode() {
        this.selectionMode = true;
        this.actionIcon = R.drawable.ic_remove_blacklist;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The item id is simply the position, so ids are not stable when the list changes.
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UserHeadHolder holder;
        // A new row is inflated only when there is no view to recycle. The holder is stored as the
        // row's tag, so recycled rows reuse it and bind only the new position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_user, null);
            holder = new UserHeadHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (UserHeadHolder) convertView.getTag();
        }

        holder.bind(position);
        return convertView;
    }
}
