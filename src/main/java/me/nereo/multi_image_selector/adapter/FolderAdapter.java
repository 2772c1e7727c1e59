/*
 * Backs the picker's folder list, where row 0 stands for all pictures and row n maps to
 * folders.get(n - 1), so every count and position is offset by one. setData swaps in the folder
 * list and setSelectIndex moves the mark, and each then asks the list to redraw. getView fills a
 * row's cover, name and count, and shows the mark only on the row whose position equals
 * selectIndex. The all-pictures row borrows the first folder's cover and shows the sum of every
 * folder's count.
 */
package me.nereo.multi_image_selector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import io.galvafen.library.core.image.GImageLoader;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.R;
import me.nereo.multi_image_selector.bean.Folder;

/**
 * The picker's folder list: "all pictures" first (getItem gives null for it), then each folder
 * with its cover, name and picture count; the folder shown carries a mark.
 */
public class FolderAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * Starts empty, so getCount is 1 and the all-pictures row can draw before setData; setData
     * keeps the caller's list object itself.
     */
    private List<Folder> folders = new ArrayList<>();
    /**
     * A row position, not a folder index: 0 marks the all-pictures row and n marks folders.get(n -
     * 1); defaults to 0.
     */
    private int selectIndex;

    public FolderAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setData(List<Folder> folders) {
        this.folders = folders;
        notifyDataSetChanged();
    }

    public int getSelectIndex() {
        return selectIndex;
    }

    public void setSelectIndex(int selectIndex) {
        this.selectIndex = selectIndex;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With three folders the list has four rows.
        return folders.size() + 1;
    }

    @Override
    public Folder getItem(int position) {
        return position == 0 ? null : folders.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.mis_list_item_folder, parent, false);
        }
        ImageView coverView = (ImageView) convertView.findViewById(R.id.iv_photo);
        TextView nameView = (TextView) convertView.findViewById(R.id.tv_name);
        TextView countView = (TextView) convertView.findViewById(R.id.tv_count);
        View markView = convertView.findViewById(R.id.iv_dot);

        String coverPath = null;
        if (position == 0) {
            nameView.setText(R.string.folder_all);
            // Recomputed on every draw by summing each folder's picture count, e.g. folders of 5
            // and 3 give 8, followed by a fixed suffix.
            countView.setText(getTotalImageCount() + "张");
            // With no folders there is no cover to borrow, so coverPath stays null and the image
            // is cleared below.
            if (!folders.isEmpty()) {
                coverPath = folders.get(0).cover.getPath();
            }
        } else {
            Folder folder = getItem(position);
            nameView.setText(folder.name);
            countView.setText(folder.images.size() + "张");
            coverPath = folder.cover.getPath();
        }
        // Clearing the cover when there is no path keeps a recycled row from showing an earlier
        // row's picture.
        if (coverPath != null) {
            GImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(coverPath), coverView);
        } else {
            coverView.setImageDrawable(null);
        }
        markView.setVisibility(position == selectIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    private int getTotalImageCount() {
        int total = 0;
        for (Folder folder : folders) {
            total += folder.images.size();
        }
        return total;
    }
}
