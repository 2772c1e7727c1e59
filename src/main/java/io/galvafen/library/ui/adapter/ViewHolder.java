/*
 * Wraps one row view so an adapter can keep it and search its children through findViewById.
 */
package io.galvafen.library.ui.adapter;

import android.view.View;

/**
 * Holds the row view of a ListAdapter and the child views found in it.
 */
public class ViewHolder {

    private final View convertView;

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * Searches only the row's own subtree, not the whole window.
     */
    public View findViewById(int id) {
        return convertView.findViewById(id);
    }
}
