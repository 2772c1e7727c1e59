/*
 * Binds a message row telling the user that an album's live status was turned off automatically.
 * The row shows the time and a text line that names the album in blue between 「 and 」. The whole
 * row view carries LiveRevokedClickListener.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.ui.widget.EmojiText;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.util.date.FriendlyDate;

class LiveRevokedHolder implements MessageViewHolder {
  final MessageAdapter adapter;
  private FriendlyDate friendlyDate;
  private EmojiText contentView;
  private TextView timeView;
  EventsInfo event;
  private OnSingleClickListener clickListener;

  public LiveRevokedHolder(MessageAdapter a, View convertView) {
    adapter = a;
    clickListener = new LiveRevokedClickListener(this);
    initViews(convertView);
  }

  @Override
  public void bind(int position) {
    event = adapter.events.get(position);
    friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(event.getTime()));
    timeView.setText(friendlyDate.toFriendlyDate(false));
    contentView.setText(String.format(adapter.activity.getString(R.string.remove_ablum_name),
        event.getData().getGroup().getName()));
    contentView.setText("你的相册");
    // The album name and its brackets are wrapped in the blue font tag before Html.fromHtml
    // converts them; the suffix is appended afterwards as a plain string.
    contentView.appendEmojiText(Html.fromHtml(adapter.blueFontTag
        + "「" + event.getData().getGroup().getName() + "」"));
    contentView.append("太久没有更新，已经自动关闭“正在直播”，不再发送更新提醒给订阅者。");
  }

  public void initViews(View convertView) {
    contentView = (EmojiText) convertView.findViewById(R.id.tv_content);
    timeView = (TextView) convertView.findViewById(R.id.tv_time);
    // The listener is set on the whole row rather than on a child view, so a tap anywhere in the
    // row opens the album.
    convertView.setOnClickListener(clickListener);
  }
}
