/*
 * Binds a comment or reply message row; MessageAdapter uses it for both post-commented and
 * comment-replied events. It loads the post thumbnail and the commenter's avatar, then builds one
 * text line in order: the commenter's name, a connector that depends on who the comment replies
 * to, and the comment. A reply target's name becomes a ReplyClickableSpan link that reads the
 * event stored here.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.CommentInfo;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.ui.widget.EmojiText;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.date.FriendlyDate;

class CommentHolder implements MessageViewHolder {
  final MessageAdapter adapter;
  private FriendlyDate friendlyDate;
  private ImageView commentImageView;
  private ImageView leftHeadView;
  private ImageView rightHeadView;
  private EmojiText commentView;
  private TextView timeView;
  EventsInfo event;
  private OnSingleClickListener clickListener;

  public CommentHolder(MessageAdapter a, View convertView) {
    adapter = a;
    clickListener = new CommentClickListener(this);
    initViews(convertView);
  }

  @Override
  public void bind(int position) {
    event = adapter.events.get(position);
    CommentInfo comment = event.getData().getComment();
    // Both images go through thumbnailUrl128. The post uses the general loading options and the
    // avatar uses the avatar options.
    GImageLoader.getInstance()
        .displayImage(AlbumUtils.thumbnailUrl128(comment.getPost().getPhoto().getUrl()),
          rightHeadView, PostListUpdater.getImageLoadingOptions());
    GImageLoader.getInstance()
        .displayImage(AlbumUtils.thumbnailUrl128(comment.getUser().getHeadimgurl()),
          leftHeadView, PostListUpdater.getAvatarOptions());
    friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(event.getTime()));
    timeView.setText(friendlyDate.toFriendlyDate(false));
    // setText starts the line afresh, and every later call appends, so the order of the calls
    // below is the order shown.
    commentView.setText(Html.fromHtml(adapter.blueFontTag + comment.getUser().getNickname()));
    // A toUser id above zero marks a reply. Example: with currentUserId 42, a toUser id of 42 gets
    // the reply-to-you wording, 17 gets a clickable nickname, and 0 gets the plain said-wording.
    if (comment.getToUser().getId() > 0) {
      if (comment.getToUser().getId() == adapter.currentUserId) {
        commentView.append(Html.fromHtml(adapter.darkGreyFontTag + "回复你："));
      } else {
        commentView.append(Html.fromHtml(adapter.darkGreyFontTag + "回复"));
        SpannableString spannableString =
            new SpannableString(comment.getToUser().getNickname());
        spannableString.setSpan(new ReplyClickableSpan(this), 0, comment.getToUser()
            .getNickname().length(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        commentView.appendEmojiText(spannableString);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan, so
        // tapping the name would not open the user.
        commentView.setMovementMethod(LinkMovementMethod.getInstance());
        commentView.append(Html.fromHtml(adapter.darkGreyFontTag + "："));
      }
    } else {
      commentView.append(Html.fromHtml(adapter.darkGreyFontTag + "说："));
    }
    commentView.appendEmojiText(comment.getComment());
  }

  public void initViews(View convertView) {
    leftHeadView = (ImageView) convertView.findViewById(R.id.iv_left_head);
    rightHeadView = (ImageView) convertView.findViewById(R.id.iv_right_head);
    commentImageView = (ImageView) convertView.findViewById(R.id.iv_comment);
    commentView = (EmojiText) convertView.findViewById(R.id.tv_comment);
    timeView = (TextView) convertView.findViewById(R.id.tv_time);
    commentImageView.setOnClickListener(clickListener);
    rightHeadView.setOnClickListener(clickListener);
    leftHeadView.setOnClickListener(clickListener);
  }
}
