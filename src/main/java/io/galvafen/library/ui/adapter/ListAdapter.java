/*
 * Adapts a List to BaseAdapter for list views. getView asks the subclass's createView only when no
 * recycled row is offered, stores the returned ViewHolder as the row's tag, and on every call lets
 * updateView bind the current item. The list field is the only state. setList, addAll and clear
 * change it and then call notifyDataSetChanged, so the view reads getCount and getItem again.
 */
package io.galvafen.library.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a list of items: createView builds a ViewHolder for a new row, which is
 * kept in the row view and reused; updateView binds an item to it. setList shares the caller's
 * list, so changes to it show after notifyDataSetChanged.
 */
public abstract class ListAdapter<T> extends BaseAdapter {

    private final Context context;
    /**
     * Starts as an empty ArrayList, so getCount is 0 before any setList.
     */
    private List<T> list = new ArrayList<T>();

    public ListAdapter(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> items) {
        list.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // An item's id is its position, so after an insert or a removal the same item gets a
        // different id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = createView(context, position, getItem(position));
            convertView = holder.getConvertView();
            convertView.setTag(holder);
        } else {
            // A recycled row was made by this adapter's createView, so its tag holds that
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        }
        updateView(holder, position, getItem(position));
        return convertView;
    }

    public abstract ViewHolder createView(Context context, int position, T item);

    public abstract void updateView(ViewHolder holder, int position, T item);
}
