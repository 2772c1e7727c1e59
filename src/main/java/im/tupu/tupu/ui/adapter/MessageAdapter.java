/*
 * Feeds a ListView of message events. It picks a row layout and a MessageViewHolder for each event
 * type string and leaves all row binding to that holder. Holders and their click listeners reach
 * back into the adapter through package fields: the event list, the host activity, the fragment
 * used for hideHint, the cached current user id and the font tags. The open helpers start the
 * target screen, then clear the fragment's hint and reset the app badge.
 */
package im.tupu.tupu.ui.adapter;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.enums.PhotosType;
import im.tupu.tupu.ui.fragment.MessageFragment;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

  private final Logger logger = LoggerFactory.getLogger(MessageAdapter.class);
  Activity activity;
  List<EventsInfo> events;
  MessageFragment listCallback;
  private LayoutInflater inflater;
  /**
   * Read once in the constructor. CommentHolder compares reply targets against it, so a change of
   * user after construction is not picked up.
   */
  int currentUserId;

  /**
   * View type ids 0 to 8, returned by getItemViewType. ListView requires each id to be below
   * getViewTypeCount.
   */
  private int typeChampionshipWon = 0;
  private int typeLikeGot = 1; // 点赞
  private int typeOther = 2;
  private int typeGroupExpelled = 3; // 相册被拉黑
  private int typePostPicked = 4; // 入选精选
  private int typeMemberSubscribed = 5; // 相册被订阅
  private int typePostCommented = 6; // 被评论
  private int typeCommentReplied = 7; // 评论被回复
  private int typeGroupLiveRevoked = 8; // 相册直播被关闭


  /**
   * These opening font tags are left unclosed. Callers append text to a tag and pass the whole
   * string to Html.fromHtml, which colours that text.
   */
  String greyFontTag = "<font color=\"#AAAAAA\">";
  String blueFontTag = "<font color=\"#2f5ba3\">";
  String darkGreyFontTag = "<font color=\"#999999\">";


  public MessageAdapter(Activity a, MessageFragment l, List<EventsInfo> e) {
    activity = a;
    listCallback = l;
    events = e;
    inflater = LayoutInflater.from(a);
    currentUserId = AppContext.getInstance().getCurrentUser().getId();
  }

  /**
   * Formats the string resource with name, then colours three ranges: grey before 「, blue from 「
   * through 」, and grey after. Example: for the text ab「Trip」cd, of length 10, the ranges are 0–2,
   * 2–8 and 8–10. The text must contain both brackets; if one is missing, indexOf returns -1 and
   * setSpan throws on that range.
   */
  final void setHighlightedText(TextView tv, int resId, String name) {
    String text = String.format(activity.getResources().getString(resId), name);
    SpannableString ss = new SpannableString(text);
    ss.setSpan(new TextAppearanceSpan(activity, R.style.styleTextGrey), 0, text.indexOf("「"), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new TextAppearanceSpan(activity, R.style.styleTextBlue), text.indexOf("「"),
        text.indexOf("」") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    ss.setSpan(new TextAppearanceSpan(activity, R.style.styleTextGrey), text.indexOf("」") + 1,
        text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    tv.setText(ss, TextView.BufferType.SPANNABLE);
  }

  void openChampionship(EventsInfo event) {
    AlbumUtils.openBestPrize(activity, event.getData().getChampionship());
    listCallback.hideHint();
    AppContext.getInstance().resetBadge();
  }

  /**
   * Replaces the shared photo list in AlbumUtils with a one-element list holding this post, then
   * opens the photo detail screen with PhotosType.HOME_MESSAGE.
   */
  void openPost(PostsInfo post) {
    List<PostsInfo> posts = new ArrayList<PostsInfo>();
    posts.add(post);
    AlbumUtils.getPhotoList().setList(posts);
    AlbumUtils.openPhotoDetail(activity, 0, -1,
        false, 0, null, PhotosType.HOME_MESSAGE);
    listCallback.hideHint();
    AppContext.getInstance().resetBadge();
  }

  final void openUserInGroup(UserInfo user, PostsInfo post) {
    GroupInfo g = null;
    // A post with no groups opens the user with a null group; otherwise the first group is used.
    if (post.getGroups().size() > 0) {
      g = post.getGroups().get(0);
    }
    AlbumUtils.openUserInfo(activity, user, g, false);
    listCallback.hideHint();
    AppContext.getInstance().resetBadge();
  }

  @Override
  public int getCount() {
    return events.size();
  }

  @Override
  public Object getItem(int position) {
    return events.get(position);
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public int getItemViewType(int position) {
    // Maps the event type string to a view type id. Post-commented and comment-replied get
    // separate ids but share CommentHolder in getView, and any string that matches none of these
    // becomes typeOther.
    String type = events.get(position).getType();
    if (StringUtils.equals("championship-won", type)) {
      return typeChampionshipWon;
    } else if (StringUtils.equals("like-got", type)) {
      return typeLikeGot;
    } else if (StringUtils.equals("group-expelled", type)) {
      return typeGroupExpelled;
    } else if (StringUtils.equals("post-picked", type)) {
      return typePostPicked;
    } else if (StringUtils.equals("member-subscribed", type)) {
      return typeMemberSubscribed;
    } else if (StringUtils.equals("post-commented", type)) {
      return typePostCommented;
    } else if (StringUtils.equals("comment-replied", type)) {
      return typeCommentReplied;
    } else if (StringUtils.equals("group-live-revoked", type)) {
      return typeGroupLiveRevoked;
    } else {
      return typeOther;
    }
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    MessageViewHolder holder;
    int type = getItemViewType(position);
    // Only a fresh row inflates a layout and builds a holder. A recycled row comes back from
    // ListView with the same view type, so its tag holds the matching holder.
    if (convertView == null) {
      if (type == typeChampionshipWon) {
        convertView = inflater.inflate(R.layout.item_message_type_more_praise, null);
        holder = new ChampionshipWonHolder(this, convertView);
        convertView.setTag(holder);
      } else if (type == typeLikeGot) {
        convertView = inflater.inflate(R.layout.item_message_type_praise, null);
        holder = new LikeHolder(this, convertView);
        convertView.setTag(holder);
      } else if (type == typeOther) {
        convertView = inflater.inflate(R.layout.item_message_type_photos_remove, null);
        holder = new EventPhotoHolder(this, convertView);
        convertView.setTag(holder);
      } else if (type == typePostPicked) {
        convertView = inflater.inflate(R.layout.item_message_type_ablum_picked, null);
        holder = new AlbumPickedHolder(this, convertView);
        convertView.setTag(holder);
      } else if (type == typeMemberSubscribed) {
        convertView = inflater.inflate(R.layout.item_message_type_ablum_subscribe, null);
        holder = new MemberSubscribedHolder(this, convertView);
        convertView.setTag(holder);
      } else if (type == typePostCommented || type == typeCommentReplied) {
        convertView = inflater.inflate(R.layout.item_message_type_comment, null);
        holder = new CommentHolder(this, convertView);
        convertView.setTag(holder);
      } else if (type == typeGroupLiveRevoked) {
        convertView = inflater.inflate(R.layout.item_message_type_album_remove, null);
        holder = new LiveRevokedHolder(this, convertView);
        convertView.setTag(holder);
      } else {
        convertView = inflater.inflate(R.layout.item_message_type_album_remove, null);
        holder = new EventViewHolder(this, convertView);
        convertView.setTag(holder);
      }
    } else {
      holder = (MessageViewHolder) convertView.getTag();
    }

    // Binding runs for new and recycled rows alike, so each holder must overwrite what the
    // previous event left in its views.
    holder.bind(position);
    return convertView;
  }

  @Override
  public int getViewTypeCount() {
    // Must stay one above the highest id returned by getItemViewType, which is
    // typeGroupLiveRevoked at 8.
    return 9;
  }
}
