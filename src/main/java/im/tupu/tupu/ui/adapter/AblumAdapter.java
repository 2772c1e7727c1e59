/*
 * Turns a list of GroupInfo into album cards for a list or grid view, one card per group. The
 * constructor works out values shared by every card: the current user's id, two count format
 * strings, the cover image size, the gap between cards and the natural height of the album block.
 * AblumViewHolder reads these fields when it binds a card. getView keeps one holder in each row
 * view's tag, so a recycled row is bound again rather than inflated again.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;

import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class AblumAdapter extends BaseAdapter {
    private Logger logger = LoggerFactory.getLogger(PostListAdapter.class);
    private LayoutInflater inflater;
    List<GroupInfo> groups = new ArrayList<GroupInfo>();
    Context context;
    int userId;
    String groupCountFormat;
    String personalCountFormat;
    int imageSize;
    int gap;
    int itemHeight;

    public AblumAdapter(Context context, List<GroupInfo> groups) {
        this.groups = groups;
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Read once when the adapter is built. The red-dot cache keys and the owner label use it,
        // so a later change of the current user has no effect until a new adapter is created.
        userId = AppContext.getInstance().getCurrentUser().getId();
        groupCountFormat = context.getResources().getString(R.string.group_photo_count);
        personalCountFormat = context.getResources().getString(R.string.personal_photo_count);

        // Each cover is 0.4375 of the screen width, and the gap splits what is left of half the
        // width into three. For a 1080 px screen, imageSize is 472 and gap is (540 - 472) / 3 =
        // 22. A half-width cell is then 2*22 + 472 + 22 = 538 px.
        imageSize = (int) (AndroidUtils.getScreenWidth(context) * 0.4375f);
        gap = (AndroidUtils.getScreenWidth(context) / 2 - imageSize) / 3;
        // An offscreen copy of the item is inflated only to find the natural height of its album
        // block.
        View contentView = inflater.inflate(R.layout.item_group_ablum, null);
        contentView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // getHeight() stays 0 until the view has been both measured and laid out, so both steps
        // must run before itemHeight is read.
        contentView.measure(widthSpec, heightSpec);
        contentView.layout(0, 0, contentView.getMeasuredWidth(),
                contentView.getMeasuredHeight());
        // Every AblumViewHolder forces its album block to this height in adjustHeight.
        itemHeight = contentView.findViewById(R.id.ll_ablum).getHeight();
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
        // Ids are only positions, so they do not stay with a group when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AblumViewHolder holder;
        // A new row is inflated and gets a holder only when there is no view to recycle. A
        // recycled row gets its holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_group_ablum, null);
            holder = new AblumViewHolder(AblumAdapter.this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (AblumViewHolder) convertView.getTag();
        }
        holder.bind(position);
        return convertView;
    }
}
