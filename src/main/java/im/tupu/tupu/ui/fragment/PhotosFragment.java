/*
 * Home feed of the user's own posts, shown either as a post list (mode 0, PostsAdapter2 over
 * postsList) or as a photo grid (mode 1, PhotoListAdapter2 over photoList). Pages come from
 * GroupApi.getSelfFeed using the page counter, and PhotoListResponseListener feeds each one into
 * onPhotosLoaded. Otto events for likes, captions, picks, deletions and comment counts become
 * runnables passed to Tasks.runOnThreadPool that edit postsList and then refresh the adapters.
 * Other events only set needsRefresh, which onResume acts on. The position field names the post
 * that dialogs, the caption bar and collage sharing act on, so it must be set before they run.
 */
package im.tupu.tupu.ui.fragment;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnkeyboardListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.dto.UserPhotoDTO;
import im.tupu.tupu.entity.EarliestMemberInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.activity.tupu.UserPhotosActivity;
import im.tupu.tupu.ui.adapter.PhotoListAdapter2;
import im.tupu.tupu.ui.adapter.PostsAdapter2;
import im.tupu.tupu.ui.collage.PhotoCard;
import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.ui.dialog.PhotoMoreDialog;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.enums.DoubleClickType;
import im.tupu.tupu.ui.enums.PhotosType;
import im.tupu.tupu.ui.event.DoubleClickRefreshEvent;
import im.tupu.tupu.ui.event.GroupProgressEvent;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.ItemActionListener;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.ui.listener.PositionCallback;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.ui.widget.MessageEditText;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PhotoIntents;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseFragment;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.ToastShow;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页的图片列表，可在列表与网格两种模式间切换
 */
public class PhotosFragment extends BaseFragment
    implements
      View.OnClickListener,
      View.OnFocusChangeListener,
      OnkeyboardListener,
      ItemActionListener,
      PositionCallback,
      DoubleClickListener,
      ScrollEventListener,
      KeyboardListener {
  private static Logger LOG = LoggerFactory.getLogger(UserPhotosActivity.class);
  PhotoListAdapter2 gridAdapter;
  PostsAdapter2 listAdapter;
  private View footerView;
  private PhotoMoreDialog moreDialog;
  private ImageButton listModeButton, gridModeButton;
  private SharePhotoDialog pickerDialog;
  private PhotoCard collageGenerator;
  private TextView sendButton;
  private int itemSpacing = 0;
  /**
   * Both lists are only cleared and appended, never reassigned, because initView hands these same
   * instances to the adapters.
   */
  List<PhotoListDTO> photoList = new ArrayList<PhotoListDTO>();
  List<PostsInfo> postsList = new ArrayList<PostsInfo>();
  /**
   * True between onPause and onResume; showKeyboard does nothing while it is set.
   */
  private boolean paused = false;
  /**
   * Guards showKeyboard so the caption bar is set up once per opening; hideKeyboard resets it.
   */
  private boolean keyboardShown = false;
  /**
   * Set by events that change albums, groups or subscriptions; onResume consumes it by scrolling
   * to the top and starting a refresh.
   */
  private boolean needsRefresh = false;
  int startPage = 0;
  /**
   * Next page to request: it starts at 1 and is incremented after each successful response, and a
   * page-1 response clears both lists.
   */
  int page = 1;
  /**
   * 0 means list and 1 means grid; the field defaults to 0 until initData restores the cached
   * choice.
   */
  int viewMode;
  /**
   * Height in pixels of the default display, read once in bindViews.
   */
  int screenHeight;
  /**
   * Posted 20 ms after the caption input gains focus.
   */
  final Runnable showKeyboardTask = new InputFocusRunnable(this);

  PullToRefreshListView listView;
  View clickedView, inputBar, focusedView;
  MessageEditText messageInput;
  TextView footerText;
  String shareTarget;

  /**
   * hasMore is set by the response listener and hasNext by onPhotosLoaded, both from the same
   * pagination flag; only hasNext drives the footer, grid margins and list detail here.
   */
  boolean hasMore = true, hasNext;
  boolean inputFocused = false;
  /**
   * Index in postsList of the post that the open dialog, caption bar or share acts on.
   */
  int position = 0, lastSelection;

  private OnRefreshListener2 refreshListener = new PullRefreshListener(this);

  private OnSingleClickListener sendClickListener = new SendClickListener(this);

  private PostsChangeListener actionCallback = new PhotoActionListener(this);

  private ShareResultListener shareCallback = new ShareCallback(this);

  /**
   * The adapters are refreshed only if the task's PostListUpdater call reports a change.
   */
  private void updateCommentCount(int photoId, int commentCount) {
    Tasks.runOnThreadPool(new CommentCountUpdateTask(this, photoId, commentCount));
  }

  private void updateCaption(int photoId, PostsInfo info) {
    Tasks.runOnThreadPool(new CaptionUpdateTask(this, photoId, info));
  }

  /**
   * Appends one page. It passes the new posts and the held posts to AlbumUtils.trimPostsBefore,
   * appends the posts, adds a photo group and grid items built from the page to photoList, then
   * updates adapter flags, both adapters and the footer. Clearing for page 1 has already happened
   * in the response listener.
   */
  void onPhotosLoaded(UserPhotoDTO dto) {
    List<PostsInfo> list = dto.getPosts();
    AlbumUtils.trimPostsBefore(list, postsList);
    postsList.addAll(list);

    AlbumUtils.prependPhotoGroup(list, photoList);
    hasNext = dto.getPagination().getHas_next();
    photoList.addAll(AppContext.getInstance().getImageManager().buildPhotoList(list, hasNext));
    listAdapter.setShowDetail(hasNext);
    gridAdapter.setBottomMarginEnabled(hasNext);
    listAdapter.notifyDataSetChanged();
    gridAdapter.notifyDataSetChanged();
    AlbumUtils.updateListFooter(hasNext, false, getContext(), listView, footerText);
    // With no posts at all, the footer shows the not_add_photo string instead.
    if (postsList.size() == 0) {
      footerText.setText(getResources().getString(R.string.not_add_photo));
      footerText.setVisibility(View.VISIBLE);
    }
  }

  private void setChoiceness(PostsInfo info) {
    Tasks.runOnThreadPool(new ChoicenessTask(this, info));
  }

  /**
   * Shows a loading indicator and creates one PhotoCard on first use, then reuses it. It binds the
   * card to the post at position and prepares the image for the target; ShareCallback later
   * receives the file path and hides the indicator.
   */
  private void generateCollage(String target) {
    UIHelper.showLoading(getContext(), "正在生成拼图");
    if (collageGenerator == null) {
      collageGenerator = new PhotoCard(getContext(), shareCallback);
    }
    collageGenerator.bind(postsList.get(position));
    collageGenerator.prepareShare(target);
  }

  /**
   * Closes the caption bar, then sends the text through AlbumUtils.sendPostAction together with
   * the post's first group, or null when it has none.
   */
  private void shareWithText(String text, PostsInfo info) {
    hideKeyboard();
    GroupInfo group = null;
    if (CollectionUtils.isNotEmpty(info.getGroups())) {
      group = info.getGroups().get(0);
    }
    AlbumUtils.sendPostAction(getActivity(), text, info, position, group);
  }

  private void updateLike(int photoId, PostsInfo info) {
    Tasks.runOnThreadPool(new LikeUpdateTask(this, photoId, info));
  }

  private void deletePhoto(PostsInfo current) {
    Tasks.runOnThreadPool(new DeletePhotoTask(this, current));
  }

  /**
   * Does nothing when mode already matches, which is why initData sets up list mode itself.
   * Otherwise it swaps the adapter on the same list view, selects the matching button, and caches
   * the mode per user under "config_tupu_photos" plus the user id, which initData reads back. A
   * value other than 0 or 1 clears both buttons and caches the unchanged mode.
   */
  private void switchViewMode(int mode) {
    if (viewMode != mode) {
      hideKeyboard();
      listModeButton.setSelected(false);
      gridModeButton.setSelected(false);
      // 0 为列表模式，1 为网格模式
      switch (mode) {
        case 0:
          listModeButton.setSelected(true);
          listView.getRefreshableView().setDividerHeight(0);
          listView.setAdapter(listAdapter);
          viewMode = 0;
          break;
        case 1:
          gridModeButton.setSelected(true);
          listView.setAdapter(gridAdapter);
          viewMode = 1;
          break;
      }
      AlbumUtils.cacheString("config_tupu_photos" + AppContext.getInstance().getCurrentUser().getId(), viewMode + "");
    }
  }

  /**
   * Creates one PhotoMoreDialog on first use, with this fragment as both listeners, and fills it
   * with the post at position after showing it.
   */
  private void showMoreDialog(int position) {
    hideKeyboard();
    if (moreDialog == null) {
      moreDialog = new PhotoMoreDialog(getContext(), this, this);
    }
    moreDialog.show();
    moreDialog.updateForPostWithFlag(false, postsList.get(position), true);
  }

  /**
   * Header and footer go on the inner ListView, so they stay in place in both modes when only the
   * adapter is swapped.
   */
  private void addHeaderAndFooter() {
    View header = LayoutInflater.from(getContext()).inflate(R.layout.item_tab, null);
    footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_footer_bottom, null);
    footerText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);
    listModeButton = (ImageButton) header.findViewById(R.id.ib_list);
    gridModeButton = (ImageButton) header.findViewById(R.id.ib_grid);
    listView.getRefreshableView().addHeaderView(header);
    listView.getRefreshableView().addFooterView(footerView);
  }

  /**
   * Opens the post author's profile with the post's first group, or null if it has none.
   */
  private void openGroupOfPhoto(int position) {
    PostsInfo post = postsList.get(position);
    GroupInfo group = post.getGroups().size() > 0 ? post.getGroups().get(0) : null;
    AlbumUtils.openUserInfo(getActivity(), post.getUser(), group, false);
  }

  /**
   * Requests the page held in page; because the listener increments it on success, calling again
   * unchanged fetches the following page.
   */
  final void loadPhotos() {
    GroupApi.getSelfFeed(page, new PhotoListResponseListener(this));
  }

  /**
   * The update tasks call this from their runnables instead of touching the adapters directly; the
   * refresh itself is posted through Tasks.handler().
   */
  final void notifyAdapters() {
    Tasks.handler().post(new AdapterRefreshRunnable(this));
  }

  /**
   * Binds the caption bar's input, send button and container, and records the display height from
   * the default display.
   */
  private void bindViews() {
    messageInput = (MessageEditText) getView().findViewById(R.id.et_message);
    sendButton = (TextView) getView().findViewById(R.id.tv_send);
    inputBar = getView().findViewById(R.id.rl_foot_bar);
    WindowManager manager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    Display disp = manager.getDefaultDisplay();
    Point point = new Point();
    disp.getSize(point);
    screenHeight = point.y;
    messageInput.setOnFocusChangeListener(this);
    sendButton.setOnClickListener(sendClickListener);
    messageInput.setListener(new MessageInputListener(this));
    messageInput.addTextChangedListener(new MessageTextWatcher(this));
  }

  /**
   * For the caption of the post at position, empty input with an empty existing caption shows a
   * reminder toast. Unchanged text just closes the bar. Anything else is sent, including clearing
   * an existing caption: existing "hi" with empty input is sent as "".
   */
  final void submitCaption() {
    String text = messageInput.getText().toString();
    String photoText = postsList.get(position).getPhoto().getCaption();
    if (StringUtils.isEmpty(text) && StringUtils.isEmpty(photoText)) {
      ToastShow.toastMessageView(getContext(),
          R.drawable.ic_keyboard,
          getResources().getString(R.string.ablum_tushuo_reminder));
    } else if (StringUtils.equals(text, photoText)) {
      // 内容没有变化，不需要提交
      hideKeyboard();
    } else {
      shareWithText(text, postsList.get(position));
    }
  }

  /**
   * Makes the input unfocusable before hiding the bar, so it cannot take focus while gone.
   */
  private void hideInputBar() {
    messageInput.setFocusable(false);
    messageInput.setFocusableInTouchMode(false);
    inputBar.setVisibility(View.GONE);
  }

  /**
   * If the bar is already visible, focusability and the list's refresh-view sizing are turned off
   * first. Focusability is then turned back on and focus requested, which reaches onFocusChange.
   */
  private void showInputBar() {
    if (inputBar.getVisibility() == View.VISIBLE) {
      messageInput.setFocusable(false);
      messageInput.setFocusableInTouchMode(false);
      listView.setIsRefreshLoadingViewsSize(false);
    }
    inputBar.setVisibility(View.VISIBLE);
    messageInput.setFocusable(true);
    messageInput.setFocusableInTouchMode(true);
    messageInput.requestFocus();
  }

  /**
   * Bottom of the window's visible display frame, which moves up while the soft keyboard covers
   * the window.
   */
  final int getVisibleBottom() {
    Rect rect = new Rect();
    getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
    return rect.bottom;
  }

  private void openCurrentPhoto() {
    AlbumUtils.confirmDeletePhoto(getActivity(), postsList.get(position));
  }

  private void showPickerDialog() {
    if (pickerDialog == null) {
      pickerDialog = new SharePhotoDialog(getActivity(), this);
    }
    pickerDialog.show();
    pickerDialog.setExtendVisible(true);
  }

  @Override
  public void onDeletePhoto() {
    openCurrentPhoto();
  }

  /**
   * Hands the post, its current liked flag and its index to AlbumUtils.updatePostStatus.
   */
  @Override
  public void onItemClick(int position) {
    AlbumUtils.updatePostStatus(getActivity(),
        postsList.get(position),
        postsList.get(position).isLiked(),
        position);
  }

  /**
   * With the caption bar open, tapping the same post reopens the keyboard and tapping another
   * closes the bar. With it closed, the tapped post becomes position, its caption is loaded with
   * the cursor at the end (or the input cleared), the window is dimmed, refresh-view sizing is
   * turned off and the bar is shown.
   */
  @Override
  public void onItemViewClick(View view, int position) {
    if (inputBar.getVisibility() == View.VISIBLE) {
      if (position == this.position) {
        showKeyboard();
      } else {
        hideKeyboard();
      }
    } else {
      AlbumUtils.setDimAmountOn(getActivity());
      this.position = position;
      focusedView = view;
      int[] location = new int[2];
      focusedView.getLocationOnScreen(location);
      String photoText = postsList.get(position).getPhoto().getCaption();
      if (StringUtils.isNotEmpty(photoText)) {
        messageInput.setText(photoText);
        messageInput.setSelection(photoText.length());
      } else {
        messageInput.setText("");
      }
      listView.setIsRefreshLoadingViewsSize(false);
      showKeyboard();
    }
  }

  /**
   * The three scroll callbacks pick a share target: up is WeChat, down is Moments and stop is
   * Weibo. Each builds a collage of the post at position, and shareTarget is stored because
   * ShareCallback reads it when the image is ready.
   */
  @Override
  public void onScrollUp() {
    shareTarget = Wechat.NAME;
    generateCollage(shareTarget);
  }

  /**
   * Publishes postsList to the photo list held by AlbumUtils before opening the detail screen,
   * passing the current page counter.
   */
  @Override
  public void onPositionSelected(int position) {
    AlbumUtils.getPhotoList().setList(postsList);
    AlbumUtils.openPhotoDetail(getContext(),
        position,
        page,
        false,
        0,
        null,
        PhotosType.HOME_PHOTOS);
  }

  /**
   * Runs DelayedRefreshRunnable 200 ms later through Tasks.handler().
   */
  @Override
  public void onEditCaption() {
    Tasks.handler().postDelayed(new DelayedRefreshRunnable(this), 200);
  }

  @Override
  public void onItemLongClick(int position) {
    // Does nothing when the post belongs to no group.
    if (CollectionUtils.isEmpty(postsList.get(position).getGroups())) {
      return;
    }
    GroupInfo group = postsList.get(position).getGroups().get(0);
    // A group with no earliest members gets a single entry holding the post's author before it is
    // opened.
    if (CollectionUtils.isEmpty(group.getEarliestMembers())) {
      List<EarliestMemberInfo> list = new ArrayList<>();
      EarliestMemberInfo info = new EarliestMemberInfo();
      info.setUser(postsList.get(position).getUser());
      list.add(info);
      group.setEarliestMembers(list);
    }

    // Personal albums open directly; other albums go through followAblumWithOptions.
    if (AlbumUtils.getAblumType(group) == AblumType.PERSONAL_ABLUM) {
      AlbumUtils.openPersonalAblumDefault(getContext(), group);
    } else {
      AlbumUtils.followAblumWithOptions(group, getContext(), false, true);
    }
  }

  /**
   * The view and index are stored before the dialog opens because its save, report and delete
   * actions read position.
   */
  @Override
  public void onItemViewLongClick(View view, int position) {
    clickedView = view;
    this.position = position;
    showMoreDialog(position);
  }

  @Override
  public void onScrollDown() {
    shareTarget = WechatMoments.NAME;
    generateCollage(shareTarget);
  }

  @Override
  public void onReportPhoto() {
    AlbumUtils.confirmInformPhoto(getActivity(), postsList.get(position).getId());
  }

  @Override
  public void onHeaderClick(int position) {
    openGroupOfPhoto(position);
  }

  @Override
  public void onScrollStop() {
    shareTarget = SinaWeibo.NAME;
    generateCollage(shareTarget);
  }

  @Override
  public void onLookPhotos() {}

  /**
   * Stores the index, then opens the like list for that post.
   */
  @Override
  public void onFooterClick(int position) {
    this.position = position;
    PhotoIntents.startPhotoLikeList(getContext(),postsList.get(position),false);
  }

  @Override
  public void onSavePhoto() {
    AlbumUtils.downloadUrl(postsList.get(position).getPhoto().getUrl(), getContext());
  }

  /**
   * Stores the index, then opens the comment screen for that post.
   */
  @Override
  public void onItemDelete(final int position) {
    this.position = position;
    PhotoIntents.startPhotoCommentForPost(getContext(),postsList.get(position),false);
  }

  @Override
  public void onRemovePhoto() {}

  /**
   * Stores the index that the share picker's actions will use.
   */
  @Override
  public void onItemSelect(int position) {
    this.position = position;
    showPickerDialog();
  }

  @Override
  public void onChoiceness() {}

  @Override
  protected int getLayoutResourceId() {
    return R.layout.fragment_photos;
  }

  @Override
  public void onStickies() {}

  /**
   * Acts only while the bar is visible: it hides the bar, lets showKeyboard open it again and
   * removes the window dim set in onItemViewClick.
   */
  @Override
  public void hideKeyboard() {
    if (inputBar.getVisibility() == View.VISIBLE) {
      hideInputBar();
      keyboardShown = false;
      AlbumUtils.setDimAmountOff(getActivity());
    }
  }

  /**
   * Selects list mode by hand first because switchViewMode skips a mode equal to the default
   * viewMode 0. It then restores the cached mode for this user, treating an empty cache as 0, and
   * schedules the first refresh. A non-numeric cached value would make parseInt throw
   * NumberFormatException.
   */
  @Override
  protected void initData() {
    listModeButton.setSelected(true);
    listView.setAdapter(listAdapter);
    listView.getRefreshableView().setSelector(R.color.transparent);
    String cached = AlbumUtils.getCachedString("config_tupu_photos"
        + AppContext.getInstance().getCurrentUser().getId());
    switchViewMode(Integer.parseInt(StringUtils.isEmpty(cached) ? "0" : cached));

    AlbumUtils.delayedRefresh(listView);
  }

  @Override
  protected void initListener() {
    listModeButton.setOnClickListener(this);
    gridModeButton.setOnClickListener(this);
    listView.setOnkeyboardListener(this);
    sendButton.setOnClickListener(sendClickListener);
    listView.setOnRefreshListener(refreshListener);
    listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
  }

  /**
   * Both adapters are built over the same postsList and photoList that the update tasks edit, and
   * both use actionCallback for post selection.
   */
  @Override
  protected void initView() {
    listView = (PullToRefreshListView) getView().findViewById(R.id.lv_album_list);
    addHeaderAndFooter();
    sendButton = (TextView) getView().findViewById(R.id.tv_send);
    itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
    gridAdapter = new PhotoListAdapter2(getContext(), photoList, this, itemSpacing);
    gridAdapter.setMarginsEnabled(true);
    bindViews();
    listAdapter = new PostsAdapter2(getActivity(), this);
    listAdapter.setShowHeader(true);
    listAdapter.setList(postsList);
    listAdapter.setSelectListener(actionCallback);
    gridAdapter.setListener(actionCallback);
    listView.setMode(Mode.PULL_FROM_START);
  }

  /**
   * The top bar passes this fragment to AlbumUtils.handleDoubleClick as its DoubleClickListener;
   * the mode buttons switch between list (0) and grid (1).
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.topbar:
        AlbumUtils.handleDoubleClick(v, this);
        break;
      case R.id.ib_list:
        switchViewMode(0);
        break;
      case R.id.ib_grid:
        switchViewMode(1);
        break;
    }
  }

  @Override
  public void onDoubleClick(View v) {
    listView.scrollTo(0, 0);
    listView.getRefreshableView().setSelection(0);
  }

  /**
   * REFRESH_PHOTOS scrolls to the top and starts a refresh; TOP_PHOTOS only scrolls.
   */
  @Subscribe
  public void onDoubleClickRefreshEvent(DoubleClickRefreshEvent event) {
    if (event.getType() == DoubleClickType.REFRESH_PHOTOS) {
      listView.scrollTo(0, 0);
      listView.getRefreshableView().setSelection(0);
      listView.setRefreshing();
    }else if(event.getType() == DoubleClickType.TOP_PHOTOS){
      listView.scrollTo(0, 0);
      listView.getRefreshableView().setSelection(0);
    }
  }

  /**
   * Gaining focus forces the soft input open and runs showKeyboardTask 20 ms later. Losing focus
   * hides the soft input and turns refresh-view sizing back on.
   */
  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    final InputMethodManager imm =
        (InputMethodManager) getContext().getSystemService(
            Context.INPUT_METHOD_SERVICE);
    if (hasFocus) {
      inputFocused = true;
      imm.showSoftInput(messageInput, InputMethodManager.SHOW_FORCED);
      Tasks.handler().postDelayed(showKeyboardTask, 20);
    } else {
      inputFocused = false;
      imm.hideSoftInputFromWindow(messageInput.getWindowToken(), 0);
      listView.setIsRefreshLoadingViewsSize(true);
    }
  }

  /**
   * Any group progress event only marks the feed for reload on the next onResume.
   */
  @Subscribe
  public void onGroupProgressEvent(GroupProgressEvent event) {
    needsRefresh = true;
  }

  @Override
  public void onPause() {
    MobclickAgent.onPause(getContext());
    paused = true;
    super.onPause();
  }

  /**
   * A feed marked stale is reloaded only here, so changes made while another screen was on top are
   * picked up on return.
   */
  @Override
  public void onResume() {
    super.onResume();
    paused = false;
    if (needsRefresh) {
      needsRefresh = false;
      listView.scrollTo(0, 0);
      listView.getRefreshableView().setSelection(0);
      listView.setRefreshing();
    }
    MobclickAgent.onResume(getContext());
  }

  /**
   * Post-level changes (like, caption, pick, delete, comment count) are patched into the loaded
   * lists. Album, subscription and sticky changes only mark the feed for reload on resume. A
   * member removal that deleted photos refreshes at once.
   */
  @Subscribe
  public void onUpdataEvent(UpdataEvent event) {
    switch (event.getType()) {
      case LIKE:
        updateLike(event.getIndex(), event.getPostsInfo());
        break;
      case CAPTION:
        updateCaption(event.getIndex(), event.getPostsInfo());
        break;
      case CHOICENESS:
        setChoiceness(event.getPostsInfo());
        break;
      case DELETE_PHOTO:
        deletePhoto(event.getPostsInfo());
        break;
      case ABLUM:
        needsRefresh = true;
        break;
      case MODIFY_ABLUM:
        needsRefresh = true;
        break;
      case DELETE_ABLUM:
        needsRefresh = true;
        break;
      case PERSONAL_ABLUM_LIVE:
        needsRefresh = true;
        break;
      case DELETE_SUBSCRIBE:
        needsRefresh = true;
        break;
      case ADD_SUBSCRIBE:
        needsRefresh = true;
        break;
      case DELETE_MEMBER:
        if (event.isDeletePhoto()) {
          listView.setRefreshing();
        }
        break;
      // Comment counts are applied only for events with a positive group id, and are keyed by the
      // post id.
      case PHOTO_COMMENT_COUNT:
        if (event.getGroupId() > 0) {
          updateCommentCount(event.getPostsInfo().getId(), event.getCommentCount());
        }
        break;
      case ABLUM_STICKIER:
        needsRefresh = true;
        break;
    }
  }

  /**
   * Ignored while paused; keyboardShown keeps the bar from being set up twice until hideKeyboard
   * resets it.
   */
  @Override
  public void showKeyboard() {
    if (!paused) {
      if (!keyboardShown) {
        showInputBar();
        keyboardShown = true;
      }
    }
  }
}
