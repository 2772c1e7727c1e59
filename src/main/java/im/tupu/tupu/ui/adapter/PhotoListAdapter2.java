/*
 * List adapter whose rows each show one PhotoListDTO group of photos. getView inflates
 * item_all_photo only when no tagged recycled view is available, keeps a PhotoListHolder in the
 * view's tag and asks it to bind the position. The holder reads the package-private fields here
 * (photos, inflater, spacing, leftMargin, bottomMarginEnabled) to build and lay out each row.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.ui.listener.PositionCallback;

import java.util.List;

public class PhotoListAdapter2 extends BaseAdapter {

    Context context;
    List<PhotoListDTO> photos;
    LayoutInflater inflater;
    /**
     * Left margin given to every photo by PhotoListHolder.resizeImage; 0 means no margin.
     */
    int leftMargin = 0;
    PositionCallback callback;
    int spacing;
    private boolean marginsEnabled = false;
    /**
     * When true, the last row gets a bottom margin of spacing, applied in
     * PhotoListHolder.updateMargin.
     */
    boolean bottomMarginEnabled = true;

    PostsChangeListener listener;

    public void setListener(PostsChangeListener listener) {
        this.listener = listener;
    }

    public void setMarginsEnabled(boolean marginsEnabled) {
        this.marginsEnabled = marginsEnabled;
    }

    public void setBottomMarginEnabled(boolean bottomMarginEnabled) {
        this.bottomMarginEnabled = bottomMarginEnabled;
    }

    public PhotoListAdapter2(Context context, List<PhotoListDTO> photos, PositionCallback callback, int leftMargin) {
        super();
        this.context = context;
        this.photos = photos;
        this.inflater = LayoutInflater.from(context);
        this.leftMargin = leftMargin;
        this.callback = callback;
        // spacing is the dp_14 dimension converted to pixels and serves as that last-row bottom
        // margin.
        this.spacing = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        PositionBindable holder;
        // A recycled view without a tag is treated like a missing one and inflated anew, because
        // it has no holder to reuse.
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_all_photo, parent, false);
            holder = new PhotoListHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (PositionBindable) convertView.getTag();
        }
        holder.bindPosition(position);
        return convertView;
    }

}
