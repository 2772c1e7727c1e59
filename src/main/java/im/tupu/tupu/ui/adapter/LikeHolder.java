/*
 * Binds a like message row: the time, the liker's nickname followed by grey fixed text, the
 * liker's avatar on the left and a thumbnail of the liked photo on the right. Views are looked up
 * once in initViews, and the listener reads the event stored by bind.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.date.FriendlyDate;

class LikeHolder implements MessageViewHolder {
  final MessageAdapter adapter;
  private FriendlyDate friendlyDate;
  private ImageView leftCrownView;
  private ImageView rightCrownView;
  private TextView contentView;
  /**
   * The ImageViewAware wrappers are made once per holder and reused by every bind, so each load
   * targets the same two views.
   */
  private ImageViewAware leftHeadAware;
  private ImageViewAware rightHeadAware;
  private LinearLayout actionLayout;
  private TextView timeView;
  EventsInfo event;
  private OnSingleClickListener clickListener;

  public LikeHolder(MessageAdapter a, View convertView) {
    adapter = a;
    clickListener = new LikeClickListener(this);
    initViews(convertView);
  }

  @Override
  public void bind(int position) {
    event = adapter.events.get(position);

    friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(event.getTime()));
    timeView.setText(friendlyDate.toFriendlyDate(false));

    contentView.setText(event.getData().getLike().getUser().getNickname());
    contentView.append(Html.fromHtml(adapter.greyFontTag + "赞了你的照片"));
    String headUrl =
        AlbumUtils.avatarOrDefault(event.getData().getLike().getUser()
            .getHeadimgurl());
    String postUrl = event.getData().getLike().getPost().getPhoto().getUrl();
    GImageLoader.getInstance().displayImage(headUrl,
        leftHeadAware, PostListUpdater.getAvatarOptions());
    // When StringUtils.isNotEmpty rejects the post URL, no thumbnail request is made and the right
    // image view is left untouched.
    if (StringUtils.isNotEmpty(postUrl)) {
      String shortPostUrl = AlbumUtils.thumbnailUrl128(postUrl);
      GImageLoader.getInstance().displayImage(shortPostUrl,
          rightHeadAware, PostListUpdater.getImageLoadingOptions());
    }
  }

  public void initViews(View convertView) {
    actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_action);
    rightCrownView = (ImageView) convertView.findViewById(R.id.iv_crown_right);
    leftCrownView = (ImageView) convertView.findViewById(R.id.iv_crown_left);
    contentView = (TextView) convertView.findViewById(R.id.tv_content);
    timeView = (TextView) convertView.findViewById(R.id.tv_time);
    leftHeadAware = new ImageViewAware(leftCrownView);
    rightHeadAware = new ImageViewAware(rightCrownView);
    leftCrownView.setOnClickListener(clickListener);
    rightCrownView.setOnClickListener(clickListener);
    // The action layout gets the same listener as the images, and a tap on it opens the post just
    // as the right image does.
    actionLayout.setOnClickListener(clickListener);
  }
}
