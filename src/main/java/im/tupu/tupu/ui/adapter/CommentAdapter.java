/*
 * Lists comments, handing each row to a CommentViewHolder kept in the row's tag. The two font tags
 * are put in front of text fragments that Html.fromHtml turns into coloured text. currentUserId is
 * read once, at construction, so AppContext must have a current user when the adapter is created.
 * The holder compares it with each comment's author to hide the more button on the user's own
 * comments.
 */
package im.tupu.tupu.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.CommentInfo;
import im.tupu.tupu.ui.listener.UserActionListener;

import java.util.List;

public class CommentAdapter extends BaseAdapter {

    String blueTag = "<font color=\"#2f5ba3\">";
    String greyTag = "<font color=\"#999999\">";

    List<CommentInfo> comments;
    private LayoutInflater inflater;
    Context context;
    UserActionListener listener;

    /**
     * Compared with each comment author's id in CommentViewHolder.bind.
     */
    int currentUserId;


    public CommentAdapter(Context context, List<CommentInfo> comments,
                          UserActionListener listener) {

        this.inflater = LayoutInflater.from(context);
        this.comments = comments;
        this.context = context;
        this.listener = listener;

        currentUserId = AppContext.getInstance().getCurrentUser().getId();
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CommentViewHolder holder = null;
        // A recycled view without a holder tag is not reused; a fresh row is inflated instead.
        if (convertView != null && convertView.getTag() != null) {

            holder = (CommentViewHolder) convertView.getTag();
        } else {

            // Passing the parent with attachToRoot false keeps the layout's own layout params
            // without adding the row; the list adds it itself.
            convertView = inflater.inflate(R.layout.item_photo_comment, parent, false);
            holder = new CommentViewHolder(this, convertView);
            convertView.setTag(holder);
        }

        holder.bind(position);
        return convertView;
    }

}
