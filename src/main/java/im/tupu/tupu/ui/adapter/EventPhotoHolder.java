/*
 * Fills a message row for a photo event. bind reads the event at the given position from the
 * adapter's events list and keeps it in the event field for the click listener. It then shows the
 * event's relative time, the first group's name as highlighted text and the post's 128 thumbnail.
 * The click listener is created before initViews, so the photo and the group name share it.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.date.FriendlyDate;

class EventPhotoHolder implements MessageViewHolder
{
    final MessageAdapter adapter;
    EventsInfo event;
    private ImageView photoView;
    private TextView groupNameView, timeView;
    private View crownView;
    private FriendlyDate friendlyDate;
    private OnSingleClickListener clickListener;

    public EventPhotoHolder(MessageAdapter adapter, View itemView)
    {
        this.adapter = adapter;
        clickListener = new EventPhotoClickListener(this);
        initViews(itemView);
    }

    @Override
    public void bind(int position)
    {
        event = adapter.events.get(position);
        friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(event.getTime()));
        timeView.setText(friendlyDate.toFriendlyDate(false));
        // With at least one group the row is made visible, because an earlier bind of this
        // recycled row may have hidden it. With no groups it is hidden, and the group name text
        // keeps whatever it held before.
        if (event.getData().getPost().getGroups().size() > 0)
        {
            adapter.setHighlightedText(groupNameView, R.string.remove_ablum_photo,
                    event.getData().getPost().getGroups().get(0).getName());
            if (crownView.getVisibility() == View.GONE) crownView.setVisibility(View.VISIBLE);
        }
        else
        {
            if (crownView.getVisibility() == View.VISIBLE) crownView.setVisibility(View.GONE);
        }
        String url = AlbumUtils.thumbnailUrl128(event.getData().getPost().getPhoto().getUrl());
        GImageLoader.getInstance().displayImage(url, photoView, PostListUpdater.getImageLoadingOptions());
    }

    public void initViews(View itemView)
    {
        // crownView is the row root itself, so the visibility changes in bind act on the whole
        // row.
        crownView = itemView;
        photoView = (ImageView) itemView.findViewById(R.id.iv_crown_right);
        groupNameView = (TextView) itemView.findViewById(R.id.tv_content);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);

        groupNameView.setOnClickListener(clickListener);
        photoView.setOnClickListener(clickListener);
    }

}
