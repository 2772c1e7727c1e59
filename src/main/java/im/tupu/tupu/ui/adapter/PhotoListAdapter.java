/*
 * Lists groups of photos, one row per PhotoListDTO, and keeps the selection state that
 * PhotoGroupHolder and its click listeners read and change directly. selectedPosts is kept in
 * selection order and capped at maxSelect by SelectClickListener. getSelectedPosts returns that
 * same list object.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.PostsInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter {

	List<PhotoListDTO> dtos;
	LayoutInflater inflater;
	Context context;
	List<PostsInfo> selectedPosts = new ArrayList<>();
	boolean selectable = true;
	int maxSelect = 10;
	PhotoSelectListener selectListener;
	/**
	 * Left margin in pixels applied to every photo, resolved once from dp_12.
	 */
	int padding;

	public PhotoListAdapter(Context context, List<PhotoListDTO> dtos) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.dtos = dtos;
		padding = context.getResources().getDimensionPixelSize(R.dimen.dp_12);
	}

	public List<PostsInfo> getSelectedPosts() {
		return selectedPosts;
	}

	public void setSelectListener(PhotoSelectListener listener) {
		this.selectListener = listener;
	}

	public void setSelectable(boolean selectable) {
		this.selectable = selectable;
	}

	@Override
	public int getCount() {
		return dtos.size();
	}

	@Override
	public Object getItem(int position) {
		return dtos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		PhotoGroupHolder holder = null;
		if (convertView != null && convertView.getTag() != null) {
			holder = (PhotoGroupHolder) convertView.getTag();
		} else {
			// Inflating against the parent with attachToRoot false gives the row layout params
			// from the parent without adding it to the parent.
			convertView = inflater.inflate(R.layout.item_ll_image, parent, false);
			holder = new PhotoGroupHolder(this, convertView);
			convertView.setTag(holder);
		}
		holder.bind(position);
		return convertView;
	}
}
