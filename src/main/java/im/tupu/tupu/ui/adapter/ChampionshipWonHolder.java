/*
 * Binds a championship message row: the event time as friendly text, and a template string whose
 * album name is coloured by MessageAdapter.setHighlightedText. Taps go to
 * ChampionshipWonClickListener, which reads the event stored here.
 */
package im.tupu.tupu.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.date.FriendlyDate;

class ChampionshipWonHolder implements MessageViewHolder {
  final MessageAdapter adapter;
  private FriendlyDate friendlyDate;
  private ImageView crownView;
  private TextView contentView;
  EventsInfo event;
  private TextView timeView;

  private OnSingleClickListener clickListener;

  public ChampionshipWonHolder(MessageAdapter e, View convertView) {
    adapter = e;
    // Created before initViews, which attaches it to both the crown and the text.
    clickListener = new ChampionshipWonClickListener(this);
    initViews(convertView);
  }

  @Override
  public void bind(int position) {
    event = adapter.events.get(position);
    friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(event.getTime()));
    timeView.setText(friendlyDate.toFriendlyDate(false));
    // The get_more_praise string must contain 「 and 」 around the name, because setHighlightedText
    // splits its colour spans at those brackets.
    adapter.setHighlightedText(contentView, R.string.get_more_praise,
        event.getData().getChampionship().getGroup().getName());
  }

  public void initViews(View convertView) {
    crownView = (ImageView) convertView.findViewById(R.id.iv_crown);
    contentView = (TextView) convertView.findViewById(R.id.tv_content);
    timeView = (TextView) convertView.findViewById(R.id.tv_time);
    contentView.setOnClickListener(clickListener);
    crownView.setOnClickListener(clickListener);
  }
}
