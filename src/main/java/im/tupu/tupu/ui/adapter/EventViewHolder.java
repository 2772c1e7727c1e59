/*
 * Fills a plain message row for an event. bind takes the event at the given position from the
 * adapter's events list and writes its relative time and a sentence built from a string resource
 * and the event group's name.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.date.FriendlyDate;

class EventViewHolder implements MessageViewHolder
{
    final MessageAdapter adapter;

    private TextView contentView, timeView;
    private FriendlyDate friendlyDate;

    public EventViewHolder(MessageAdapter adapter, View itemView)
    {
        this.adapter = adapter;
        initViews(itemView);
    }

    @Override
    public void bind(int position)
    {
        EventsInfo event = adapter.events.get(position);
        friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(event.getTime()));
        timeView.setText(friendlyDate.toFriendlyDate(false));
        // The remove_ablum_name string is used as a format pattern, with the group name as its
        // single argument.
        contentView.setText(String.format(adapter.activity.getString(R.string.remove_ablum_name),
                event.getData().getGroup().getName()));
    }

    public void initViews(View itemView)
    {
        contentView = (TextView) itemView.findViewById(R.id.tv_content);
        timeView = (TextView) itemView.findViewById(R.id.tv_time);
    }

}
