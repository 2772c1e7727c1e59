/*
 * Fills one comment row with the avatar, a friendly date and one text line. That line is built in
 * order from the author's name, an optional reply label with the clickable name of the replied-to
 * user, a separator and the comment body. Views are found once in initViews and share one click
 * listener, and bind reruns on each reuse.
 */
package im.tupu.tupu.ui.adapter;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.CommentInfo;
import im.tupu.tupu.ui.widget.EmojiText;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.date.FriendlyDate;

class CommentViewHolder {

    final CommentAdapter adapter;
    /**
     * Last bound position, read by CommentClickListener2 when a click arrives.
     */
    int position;

    private ImageView avatarView;
    private View rowView;
    private EmojiText contentView;
    private TextView dateView;
    private ImageView moreView;
    private View lineView;

    private OnSingleClickListener clickListener;
    /**
     * Whole row view, handed to onUserItemViewClick together with the position.
     */
    View root;

    public CommentViewHolder(CommentAdapter adapter, View root) {

        this.adapter = adapter;
        this.clickListener = new CommentClickListener2(this);
        this.initViews(root);
    }

    public void bind(int position) {

        this.position = position;
        CommentInfo comment = adapter.comments.get(position);

        GImageLoader.getInstance().displayImage(AlbumUtils.avatarOrDefault(comment.getUser().getHeadimgurl()),
                avatarView, PostListUpdater.getAvatarOptions());

        FriendlyDate friendlyDate = new FriendlyDate(AlbumUtils.stripDecimals(comment.getCreated()));
        dateView.setText(friendlyDate.toFriendlyDate(false));

        // blue
        contentView.setText(Html.fromHtml(adapter.blueTag + comment.getUser().getNickname()));

        // The reply part is added only when the replied-to user has a nickname; getToUser is
        // called unconditionally, so it must not return null.
        if (StringUtils.isNotEmpty(comment.getToUser().getNickname())) {

            contentView.append(Html.fromHtml(adapter.greyTag + "回复"));

            // The span covers the whole name, so a tap anywhere in it fires ReplyUserSpan;
            // LinkMovementMethod is what lets ClickableSpans receive taps in a TextView.
            SpannableString spannableString = new SpannableString(comment.getToUser().getNickname());
            spannableString.setSpan(new ReplyUserSpan(this, comment), 0,
                    comment.getToUser().getNickname().length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            contentView.setEmojiText(spannableString);
            contentView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // The grey separator is appended after the name and any reply part.
        contentView.append(Html.fromHtml(adapter.greyTag + "："));

        contentView.setEmojiText(comment.getComment());

        // Both branches are needed because rows are recycled: the more icon is hidden on the
        // current user's own comments and shown on all others.
        if (adapter.currentUserId == comment.getUser().getId()) {

            AlbumUtils.hideView(moreView);
        } else {

            AlbumUtils.showView(moreView);
        }
    }

    public void initViews(View root) {

        this.root = root;
        avatarView = (ImageView) root.findViewById(R.id.iv_head);
        rowView = root.findViewById(R.id.rl_comment);
        contentView = (EmojiText) root.findViewById(R.id.tv_comment);
        dateView = (TextView) root.findViewById(R.id.tv_date);
        moreView = (ImageView) root.findViewById(R.id.iv_more);
        lineView = root.findViewById(R.id.line);

        // All three views share one listener, which tells them apart by view id.
        rowView.setOnClickListener(clickListener);
        avatarView.setOnClickListener(clickListener);
        moreView.setOnClickListener(clickListener);
    }
}
