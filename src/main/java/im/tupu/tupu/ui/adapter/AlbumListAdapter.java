/*
 * Supplies a list view with one row per GroupInfo in the list passed to the constructor, and uses
 * each row's position as its id. getView inflates a row only when no recycled view is given and
 * stores a new AlbumItemHolder in that view's tag. In both cases it lets the holder bind the
 * position.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;

import java.util.ArrayList;
import java.util.List;

public class AlbumListAdapter extends BaseAdapter
{
    private Context context;
    private LayoutInflater inflater;
    List<GroupInfo> groups = new ArrayList<GroupInfo>();

    public AlbumListAdapter(Context context, List<GroupInfo> groups)
    {
        super();
        // The caller's list replaces the empty default, and getCount and getItem read it directly.
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount()
    {
        return groups.size();
    }

    @Override
    public Object getItem(int position)
    {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        AlbumItemHolder holder;
        if (convertView == null)
        {
            convertView = inflater.inflate(R.layout.item_ablum, null);
            holder = new AlbumItemHolder(this, convertView);
            convertView.setTag(holder);
        }
        else
        {
            holder = (AlbumItemHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }
}
