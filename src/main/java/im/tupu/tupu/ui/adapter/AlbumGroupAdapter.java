/*
 * Shows album groups as two-column cards. The constructor sizes each card from the screen width.
 * It also measures one inflated item once, to fix a shared height for every card's data area.
 * getView reuses rows through an AlbumViewHolder kept in each row's tag, and that holder reads
 * these package-visible fields while binding. The listener is read when a click arrives, but the
 * selectable and subscribable flags are read only in bind, so changing them affects rows bound
 * afterwards.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.listener.SelectionListener;

import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.List;

public class AlbumGroupAdapter extends BaseAdapter {

    private static Logger log = LoggerFactory.getLogger(AlbumGroupAdapter.class);

    Context context;
    private LayoutInflater inflater;
    List<GroupInfo> groups;

    int itemWidth;
    int itemMargin;
    int itemHeight;

    SelectionListener listener;
    boolean selectable = false;
    boolean subscribable = false;


    public AlbumGroupAdapter(Context context, List<GroupInfo> groups) {

        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        // Each card is 0.4375 of the screen width; on a 1080 px screen that is 472 px.
        this.itemWidth = (int) (AndroidUtils.getScreenWidth(context) * 0.4375f);
        // The rest of half the screen is split into three margin units: (540 - 472) / 3 = 22 px on
        // a 1080 px screen. AlbumViewHolder puts two units on a card's outer side and one on its
        // inner side, so two cards plus six units fill a row.
        this.itemMargin = (AndroidUtils.getScreenWidth(context) / 2 - itemWidth) / 3;

        // A throwaway item is laid out at its natural, unspecified size only so the data area's
        // height can be read; every holder later forces its data area to this height.
        View item = inflater.inflate(R.layout.item_personal_ablum, null);
        item.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout is needed because getHeight stays 0 until a view has been laid out; measure alone
        // sets only the measured size.
        item.layout(0, 0, item.getMeasuredWidth(), item.getMeasuredHeight());
        this.itemHeight = item.findViewById(R.id.ll_ablum_data).getHeight();
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setSubscribable(boolean subscribable) {
        this.subscribable = subscribable;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        AlbumViewHolder holder = null;
        // A new row gets a fresh holder stored in its tag; a recycled row reuses the holder from
        // its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_personal_ablum, null);
            holder = new AlbumViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }

        holder.bind(position);
        return convertView;
    }
}
