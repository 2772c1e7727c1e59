/*
 * Builds a vertical collage of an album's photos in a ListView and lets the user share it, save it
 * or change its cover. A header shows the cover, album name, member count and member avatars; the
 * footer is a blank spacer. initData copies the posts held by AlbumUtils into postList in reverse
 * order and turns them into photoList rows, one per post or grouped, depending on the "joint_type"
 * extra. Those rows feed PhotoListAdapter. showAlbumPopup passes the header, posts and album to
 * AlbumShareBuilder. A new cover is picked with request code 3, clipped, and applied when the clip
 * result returns under 2028.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.EarliestMemberInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.PhotoListAdapter;
import im.tupu.tupu.ui.adapter.PhotoSelectListener;
import im.tupu.tupu.ui.collage.AlbumShareBuilder;
import im.tupu.tupu.ui.collage.ShareCallback;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.dialog.TwoButtonDialog;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.PageScrollListener;
import im.tupu.tupu.ui.widget.EmojiText;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.ui.widget.clipImage.ClipImageBuilder;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.image.PhotoUtil;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 *     desc   : 拼图相册列表页面
 * </pre>
 */
public class JointPhotoActivity extends BaseSwipeBackActivity implements View.OnClickListener, DoubleClickListener {

  private Logger logger = LoggerFactory.getLogger(JointPhotoActivity.class);

  /**
   * Live badge in the header. showAlbumPopup shows it only for personal albums whose live flag
   * equals "enabled".
   */
  ImageView liveView;
  GroupInfo albumInfo;

  /**
   * Filled by loadPosts in reverse of the source order. The minimum-count check, the popup and the
   * fallback member all read from this list.
   */
  List<PostsInfo> postList = new ArrayList<>();
  /**
   * Rows shown by the adapter, which holds this same list, so any change must be followed by
   * notifyDataSetChanged.
   */
  List<PhotoListDTO> photoList = new ArrayList<>();

  /**
   * Starts as true, so handleBack asks before leaving. A newly clipped cover sets it to true
   * again.
   */
  boolean hasChanges = true;

  /**
   * Image file path that shareJointPhoto hands to ShareHelper along with the chosen platform.
   */
  String sharePath;

  private ListView albumListView;

  private View headerView;
  private ImageView backgroundView;
  ImageView coverChooseView;
  private LinearLayout memberLayout;
  private TextView memberCountView;
  private TextView albumNameView;

  private PhotoListAdapter adapter;

  private Topbar topbar;

  /**
   * True only when the "joint_type" extra equals "single_row".
   */
  private boolean singleRow = false; // 判断是否为单列图片

  private OnSingleClickListener clickListener = new JointPhotoClickListener(this);

  private PhotoSelectListener itemListener = new PostsRemoveListener(this);

  private SharePhotoDialog coverDialog;



  private SharePhotoDialog saveDialog;


  /**
   * Created lazily on the first showAlbumPopup call and reused after that.
   */
  AlbumShareBuilder photoPopup;

  private PageScrollListener dialogListener = new ShareSelectListener(this);


  private ShareCallback popupListener = new JointPhotoShareCallback(this);


  final boolean checkMinPhotos() {
    // Two or fewer posts counts as too few. With 2 posts the reminder is shown and false is
    // returned; with 3 the method returns true.
    if (postList.size() <= 2) {
      AlbumUtils.showReminderWithListener(this, getString(R.string.delete_photo_min_hint),
          (ReminderDialog.SureListener) null);
      return false;
    } else {
      return true;
    }
  }


  final void showCoverDialog() {
    // Created once and reused. The entries are hidden and relabelled after show() on every call.
    if (coverDialog == null) {
      coverDialog = new SharePhotoDialog(this, new JointPhotoDialogListener(this));
    }
    coverDialog.show();
    // The share dialog is repurposed for changing the cover: two entries are hidden and the WeChat
    // entry is renamed.
    AlbumUtils.hideView(coverDialog.getAblumQrcodeText());
    AlbumUtils.hideView(coverDialog.getMomentsText());
    coverDialog.getWechatText().setText("更换拼图封面");
  }

  final void showSaveDialog() {
    // Kept separate from coverDialog, so entries hidden or renamed in one dialog do not affect the
    // other.
    if (saveDialog == null) {
      saveDialog = new SharePhotoDialog(this, dialogListener);
    }
    saveDialog.show();
    String chooseText = "保存到手机";
    saveDialog.getChoosePhotoText().setText(chooseText);
    saveDialog.setExtendVisible(true);
    saveDialog.setChoosePhotoVisible(true);
  }

  final void handleBack() {
    // The dialog constructor receives the button texts in the order content, right, left.
    if (hasChanges) {
      String cancle = getResources().getString(R.string.joint_photo_cancle_content);
      String left = getResources().getString(R.string.joint_photo_cancle_clear);
      String right = getResources().getString(R.string.joint_photo_cancle_confirm);
      TwoButtonDialog dialog = new TwoButtonDialog(this, cancle, right, left, new JointPhotoCloseListener(this));
      dialog.show();
      dialog.getConfirmText().setTextColor(getResources().getColor(R.color.dialog_right));
    } else {
      // Without changes, the screen closes at once with the bottom-slide animations.
      finish();
      overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }
  }

  final boolean isListTooLong() {
    // The limit is ten screen widths. For example, a 1080 px wide screen gives a 10800 px limit
    // for the header plus all rows.
    int maxHeight = AndroidUtils.getScreenWidth(this) * 10;// 拼图的最大值
    int listHeight = headerView.getHeight();
    // Each row is measured by asking the adapter for a fresh view with no convertView and
    // measuring it with unspecified specs (0, 0). This inflates every row once. The header height
    // is its laid-out height, which is 0 before layout.
    for (int i = 0; i < adapter.getCount(); i++) {
      View view = adapter.getView(i, null, albumListView);
      view.measure(0, 0);
      listHeight = listHeight + view.getMeasuredHeight();
    }
    // The limit is exceeded only when the total is strictly greater than maxHeight.
    return maxHeight < listHeight;
  }

  final void showOverlengthDialog() {
    String overlength = getResources().getString(R.string.joint_photo_overlength);
    String right = getResources().getString(R.string.group_not_dissolve_clear);
    // Acts as a one-button dialog: the confirm text is empty, and that view is hidden after
    // show().
    TwoButtonDialog dialog = new TwoButtonDialog(this, overlength, "", right, new JointPhotoListener(this));
    dialog.show();
    dialog.getConfirmText().setVisibility(View.GONE);
    dialog.getConfirmText().setTextColor(getResources().getColor(R.color.dialog_right));
  }

  /**
   * 加入列表时选择单列图片加入列的分类
   */
  final void addPhotosToList() {
    // In single-row mode each post becomes one row DTO; otherwise buildPhotoList(postList, false)
    // builds the rows. Both branches append to photoList without clearing it, so a rebuild must
    // clear it first or rows repeat.
    if (singleRow) {
      photoList.addAll(AppContext.getInstance().getImageManager().toPhotoDtos(postList));
    } else {
      photoList.addAll(AppContext.getInstance().getImageManager().buildPhotoList(postList, false));
    }
    adapter.notifyDataSetChanged();
  }

  /**
   * 加载帖子
   */
  private void loadPosts() {
    List<PostsInfo> posts = AlbumUtils.getPhotoList().getList();
    // Walks the source list from its end, so a source of [A, B, C] ends up as [C, B, A] in
    // postList.
    for (int i = posts.size() - 1; i >= 0; i--) {
      PostsInfo post = posts.get(i);
      postList.add(AlbumUtils.copyPost(AlbumUtils.copyPost(post)));
    }
    addPhotosToList();
  }

  /**
   * Adds exactly one avatar, for the first member, as a square of itemSize with a left margin of
   * itemMargin.
   */
  private void addMemberAvatar(int itemSize, int itemMargin, List<EarliestMemberInfo> memberList) {
    ImageView view = (ImageView) LayoutInflater.from(this).inflate(R.layout.item_ablum_member_image, null);
    memberLayout.addView(view);
    // Addding the view with no explicit params gives it LinearLayout.LayoutParams, which is why
    // the cast works only after addView.
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    params.width = itemSize;
    params.height = itemSize;
    params.setMargins(itemMargin, 0, 0, 0);
    view.setLayoutParams(params);

    String url = AlbumUtils.avatarOrDefault(memberList.get(0).getUser().getHeadimgurl());
    // The tag remembers the URL last loaded into the view, so the same avatar is not requested
    // again.
    if (view.getTag() == null || !StringUtils.equals(view.getTag().toString(), url)) {
      view.setTag(url);
      GImageLoader.getInstance().displayImage(url, view, PostListUpdater.getAvatarOptions());
    }
  }

  private void addMemberName(int itemMargin, List<EarliestMemberInfo> memberList) {
    // Shows the first member's nickname next to the avatar, in blue, with a pixel text size taken
    // from font_15 and a right margin of dp_20.
    EmojiText view = new EmojiText(this);
    view.setText(memberList.get(0).getUser().getNickname());
    memberLayout.addView(view);
    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
    params.setMargins(itemMargin, 0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
    view.setLayoutParams(params);
    view.setTextColor(getResources().getColor(R.color.blue));
    view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_15));
  }

  void showAlbumPopup(String path) {
    if (photoPopup == null) {
      photoPopup = new AlbumShareBuilder(this, popupListener);
    }
    // The cover-choose icon is hidden before the header view is handed to the popup for rendering.
    AlbumUtils.hideView(coverChooseView);
    if (AlbumUtils.getAblumType(albumInfo) == AblumType.PERSONAL_ABLUM
        && StringUtils.equals(albumInfo.getLive(), "enabled")) {
      AlbumUtils.showView(liveView);
    }
    String text;
    // Group albums show only the posts count. Other albums also put a pronoun for the chosen
    // member into the text.
    if (AlbumUtils.getAblumType(albumInfo) == AblumType.GROUP_ABLUM) {
      text = String.format(getResources().getString(R.string.ablum_phots_count), albumInfo.getPostsCount());
    } else {
      // Non-group albums take the first earliest member for the pronoun, or the first post's
      // author when there are no earliest members.
      EarliestMemberInfo member;
      if (CollectionUtils.isEmpty(albumInfo.getEarliestMembers())) {
        member = new EarliestMemberInfo();
        member.setUser(postList.get(0).getUser());
      } else {
        member = albumInfo.getEarliestMembers().get(0);
      }
      String pronoun = AlbumUtils.pronounFor(member.getUser());
      text = String.format(getResources().getString(R.string.personal_ablum_phots_count),
          pronoun,
          albumInfo.getPostsCount());
    }

    // The header view itself is passed in, so the popup works with its current state, including
    // the badge changes above.
    photoPopup.setSourceId(text);
    photoPopup.addView(headerView);
    photoPopup.startShareFull(path, true, postList, albumInfo, true);
  }


  void updateMemberViews(List<EarliestMemberInfo> memberList) {
    if (!CollectionUtils.isEmpty(memberList)) {
      // getWidth() returns 0 before layout, and countRow would then be 0.
      int memberLayoutWidth = memberLayout.getWidth();
      int imageWidth = getResources().getDimensionPixelSize(R.dimen.dp_32);
      int imageGap = getResources().getDimensionPixelSize(R.dimen.dp_10);
      // Example: a 400 px layout with 32 px avatars and 10 px gaps gives 400 / 42 = 9 slots. With
      // 5 members, countRow is capped at 5.
      int countRow = memberLayoutWidth / (imageWidth + imageGap);
      if (countRow > memberList.size()) {
        countRow = memberList.size();
      }
      // Inflates or removes avatar views so the child count moves toward countRow, reusing the
      // views already present.
      if (memberLayout.getChildCount() < countRow) {
        for (int i = memberLayout.getChildCount(); i < countRow; i++) {
          View view = LayoutInflater.from(this).inflate(R.layout.item_ablum_member_image, null);
          memberLayout.addView(view);
          LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
          params.width = imageWidth;
          params.height = imageWidth;
          params.setMargins(imageGap, 0, 0, 0);
          view.setLayoutParams(params);
        }
      } else if (memberLayout.getChildCount() > countRow) {
        int removeCount = memberLayout.getChildCount() - countRow;
        for (int i = 0; i < removeCount; i++) {
          memberLayout.removeViewAt(i);
        }
      }

      // memberList.get(i) relies on the child count not exceeding the member list size.
      for (int i = 0; i < memberLayout.getChildCount(); i++) {
        ImageView view = (ImageView) memberLayout.getChildAt(i);
        String url = AlbumUtils.avatarOrDefault(memberList.get(i).getUser().getHeadimgurl());
        if (view.getTag() == null || !StringUtils.equals(view.getTag().toString(), url)) {
          view.setTag(url);
          GImageLoader.getInstance().displayImage(url, view, PostListUpdater.getAvatarOptions());
        }
      }
    }
  }

  private void initHeader() {
    // The header is inflated without a parent and added before the adapter is set in initView.
    headerView = LayoutInflater.from(this).inflate(R.layout.item_joint_photo_head, null);
    albumListView.addHeaderView(headerView);
    backgroundView = (ImageView) headerView.findViewById(R.id.iv_ablum_bg);
    coverChooseView = (ImageView) headerView.findViewById(R.id.iv_choose_cover);
    liveView = (ImageView) headerView.findViewById(R.id.iv_live);
    memberLayout = (LinearLayout) headerView.findViewById(R.id.ll_member);
    memberCountView = (TextView) headerView.findViewById(R.id.tv_member_count);
    albumNameView = (TextView) headerView.findViewById(R.id.tv_ablum_name);

    // Blank footer 12dp high that leaves space under the last row.
    View view = new View(this);
    view.setLayoutParams(new AbsListView.LayoutParams(
        AbsListView.LayoutParams.MATCH_PARENT,
        (int) getResources().getDimension(R.dimen.dp_12)));
    albumListView.addFooterView(view);
  }

  final void shareJointPhoto(String platformId) {
    // Title, text and URL are empty strings; only the platform ID and sharePath vary.
    ShareHelper.shareViaOnekey(this, ShareHelper.newShareInfo("", "", "", platformId), sharePath,
        new ShareActionListener(this));
  }

  private void loadCover() {
    String url;
    // When the album has no cover, a random photo's URL is used instead.
    if (albumInfo.getCover() != null) {
      url = albumInfo.getCover().getUrl();
    } else {
      url = albumInfo.getRandom().getPhoto().getUrl();
    }
    GImageLoader.getInstance().displayImage(url, backgroundView);
  }

  @Override
  protected void beforeInitView() {
    setContentView(R.layout.activity_joint_photo);
    AndroidUtils.setBarTranslucent(this);
  }

  @Override
  protected void initData() {
    albumInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
    singleRow = StringUtils.equals("single_row", getIntent().getStringExtra("joint_type"));
    // Must run before the member fallback below, which reads postList.get(0). It also calls
    // adapter.notifyDataSetChanged, so initView must have created the adapter first.
    loadPosts();
    int imageWidth = getResources().getDimensionPixelSize(R.dimen.dp_32);
    int imageGap = getResources().getDimensionPixelSize(R.dimen.dp_10);

    List<EarliestMemberInfo> memberList = new ArrayList<>();
    memberList.addAll(albumInfo.getEarliestMembers());
    // An album with no earliest members falls back to the author of the first post.
    if (CollectionUtils.isEmpty(memberList)) {
      EarliestMemberInfo member = new EarliestMemberInfo();
      member.setUser(postList.get(0).getUser());
      memberList.add(member);
    }

    // Group albums fill the avatar row later through a runnable posted to memberLayout. Other
    // albums show a single avatar and name right away.
    if (AlbumUtils.getAblumType(albumInfo) == AblumType.GROUP_ABLUM) {
      memberCountView.setText(Html.fromHtml(getResources().getString(R.string.ablum_member_count, albumInfo.getMembersCount())));
      memberLayout.post(new EarliestMembersRunnable(this));
    } else {
      memberCountView.setText(Html.fromHtml(getResources().getString(R.string.personal_ablum_member_count, albumInfo.getMembersCount())));
      addMemberAvatar(imageWidth, imageGap, memberList);
      addMemberName(imageGap, memberList);
    }
    albumNameView.setText(albumInfo.getName());
    loadCover();
  }

  @Override
  protected void initListener() {
    backgroundView.setOnClickListener(clickListener);
    topbar.getTv_title_right().setOnClickListener(clickListener);
    topbar.getTv_title_left().setOnClickListener(clickListener);
    // The topbar itself routes to onClick, which passes it to AlbumUtils.handleDoubleClick.
    topbar.setOnClickListener(this);
  }

  @Override
  protected void initView() {
    topbar = (Topbar) findViewById(R.id.topbar);
    albumListView = (ListView) findViewById(R.id.lv_album_list);

    initHeader();

    // The adapter holds photoList itself, and selection is turned off for this screen.
    adapter = new PhotoListAdapter(this, photoList);
    adapter.setSelectable(false);
    adapter.setSelectListener(itemListener);
    albumListView.setAdapter(adapter);
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    switch (requestCode) {
      case 3:
        if (resultCode == RESULT_OK) {
          // Only the first selected image is clipped, to a 1080 x 2028 file at PhotoUtil's image
          // path. The clipped result returns under request code 2028.
          ArrayList<String> list = data.getStringArrayListExtra("select_result");
          ClipImageBuilder.of(this)
              .setSource(list.get(0))
              .setOutput(PhotoUtil.getImageFile().getPath())
              .setWidth(1080)
              .setHeight(2028)
              .start();
        }
        break;
      case 2028:
        if (resultCode == RESULT_OK && data != null) {
          String output = ClipImageBuilder.getResultPath(data);
          if (output != null) {
            // The clipped file is shown as the header background through a file URI, and the
            // screen is marked as changed.
            String url = ImageDownloader.Scheme.FILE.wrap(output);
            GImageLoader.getInstance().displayImage(url, backgroundView);
            hasChanges = true;
          }
        }
        break;
    }
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    switch (id) {
      case R.id.topbar:
        AlbumUtils.handleDoubleClick(v, this);
        break;
    }
  }

  @Override
  public void onDoubleClick(View view) {
    // 滑动到列表顶端
    albumListView.scrollTo(0, 0);
    albumListView.setSelection(0);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    boolean handled;
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
        handleBack();
        // handleBack runs, but the key is still reported as not handled.
        handled = false;
        break;
      default:
        handled = super.onKeyDown(keyCode, event);
    }
    return handled;
  }

  /**
   * Builds the intent read by initData. Passing "single_row" as type puts one post in each row.
   */
  public static Intent newIntent(Context context, GroupInfo info, String type) {
    Intent intent = new Intent(context, JointPhotoActivity.class);
    intent.putExtra("ablum_info", info);
    intent.putExtra("joint_type", type);
    return intent;
  }

}
