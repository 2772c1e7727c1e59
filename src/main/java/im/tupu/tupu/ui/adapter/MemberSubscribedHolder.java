/*
 * Binds a message row saying a user subscribed to one of the current user's albums. It shows the
 * time, the subscriber's nickname, grey fixed text, the album name in 「」 and the subscriber's
 * avatar. MemberSubscribedClickListener reads the event kept here on each tap.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.ui.widget.EmojiText;
import im.tupu.tupu.util.PostListUpdater;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.date.FriendlyDate;

class MemberSubscribedHolder implements MessageViewHolder {
  final MessageAdapter adapter;
  private FriendlyDate friendlyDate;
  private ImageView crownView;
  private EmojiText contentView;
  EventsInfo event;
  private TextView timeView;
  private OnSingleClickListener clickListener;

  public MemberSubscribedHolder(MessageAdapter a, View convertView) {
    adapter = a;
    // Created before initViews, which attaches it to the avatar and the text.
    clickListener = new MemberSubscribedClickListener(this);
    initViews(convertView);
  }

  @Override
  public void bind(int position) {
    event = adapter.events.get(position);
    friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(event.getTime()));
    timeView.setText(friendlyDate.toFriendlyDate(false));
    // setText resets the line, and the two appends that follow add their text in display order.
    contentView.setText(event.getData().getUser().getNickname());
    contentView.appendEmojiText(Html.fromHtml(adapter.greyFontTag + "订阅了你的相册"));
    contentView.appendEmojiText("「" + event.getData().getGroup().getName() + "」");
    // The avatar is loaded from the raw head image URL with the general image options, not through
    // thumbnailUrl128 or the avatar options that the comment and like rows use.
    GImageLoader.getInstance().displayImage(event.getData().getUser().getHeadimgurl(),
        crownView, PostListUpdater.getImageLoadingOptions());
  }

  public void initViews(View convertView) {
    contentView = (EmojiText) convertView.findViewById(R.id.tv_content);
    timeView = (TextView) convertView.findViewById(R.id.tv_time);
    crownView = (ImageView) convertView.findViewById(R.id.iv_crown_left);
    crownView.setOnClickListener(clickListener);
    contentView.setOnClickListener(clickListener);
  }
}
