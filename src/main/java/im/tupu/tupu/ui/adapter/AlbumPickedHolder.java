/*
 * Binds a message row saying one of the user's photos was picked into an album's selection. It
 * shows the time, coloured text naming the post's first album, and the post photo. The holder
 * keeps the bound event in a package field that AlbumPickedClickListener reads on each tap.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.ui.widget.EmojiText;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.date.FriendlyDate;

class AlbumPickedHolder implements MessageViewHolder {
  final MessageAdapter adapter;
  private EmojiText contentView;
  private FriendlyDate friendlyDate;
  private ImageView crownView;
  private TextView timeView;
  EventsInfo event;
  private OnSingleClickListener clickListener;

  public AlbumPickedHolder(MessageAdapter a, View convertView) {
    adapter = a;
    // The listener must exist before initViews runs, because initViews attaches it to the image
    // and text views.
    clickListener = new AlbumPickedClickListener(this);
    initViews(convertView);
  }

  @Override
  public void bind(int position) {
    event = adapter.events.get(position);
    friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(event.getTime()));
    timeView.setText(friendlyDate.toFriendlyDate(false));
    contentView.setText(Html.fromHtml(adapter.greyFontTag + "你的照片入选了"));
    // Assumes the post has at least one group; an empty group list throws
    // IndexOutOfBoundsException here.
    contentView.appendEmojiText("「"
        + event.getData().getPost().getGroups().get(0).getName() + "」");
    contentView.appendEmojiText(Html.fromHtml(adapter.greyFontTag + "相册精选"));
    // The full photo URL is loaded here, unlike the rows that go through thumbnailUrl128.
    GImageLoader.getInstance().displayImage(event.getData().getPost().getPhoto().getUrl(),
        crownView, PostListUpdater.getImageLoadingOptions());
  }

  public void initViews(View convertView) {
    contentView = (EmojiText) convertView.findViewById(R.id.tv_content);
    timeView = (TextView) convertView.findViewById(R.id.tv_time);
    crownView = (ImageView) convertView.findViewById(R.id.iv_crown_right);
    crownView.setOnClickListener(clickListener);
    contentView.setOnClickListener(clickListener);
  }
}
