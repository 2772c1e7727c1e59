/*
 * Album detail screen: it shows one group's posts under a pull-to-zoom header and lets the user
 * switch among three adapters by tab index: 0 is the post list, 1 is the photo grid with upload
 * rows, 2 is the most-liked and championship view. At startup it reads a cached JSON page. After
 * that, requestPage asks GroupApi for numbered pages, and applyFirstPage and applyPhotoPage merge
 * each page into the shared lists posts, mostLikedPosts, photoItems and likedPhotoItems, which the
 * adapters render. Event-bus handlers keep those lists, the header counts and the member avatars
 * in step with edits made on other screens. A bottom input bar edits the caption of the post at
 * selectedPosition; its state is tracked through footBar visibility, keyboardShown and paused.
 * Most clicks, dialogs and background jobs are handled by small listener and runnable classes that
 * receive this activity.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ecloud.pulltozoomview.LoadScrollListener;
import com.ecloud.pulltozoomview.PullToZoomListViewEx;
import com.ecloud.pulltozoomview.PullToZoomListViewEx.OnRefreshListener;
import com.ecloud.pulltozoomview.PullToZoomListViewEx.OnkeyboardListener;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.AblumPhotoDTO;
import im.tupu.tupu.dto.ChampionshipDTO;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.CoverInfo;
import im.tupu.tupu.entity.EarliestMemberInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.entity.UpLoadTaskInfo;
import im.tupu.tupu.ui.activity.MainActivity;
import im.tupu.tupu.ui.adapter.BestPrizeAdapter;
import im.tupu.tupu.ui.adapter.PhotoUploadAdapter;
import im.tupu.tupu.ui.adapter.PostListAdapter;
import im.tupu.tupu.ui.collage.AlbumShareBuilder;
import im.tupu.tupu.ui.collage.PhotoCard;
import im.tupu.tupu.ui.collage.ShareCallback;
import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.ui.dialog.AblumHintDialog;
import im.tupu.tupu.ui.dialog.ChoicenessDialog;
import im.tupu.tupu.ui.dialog.PhotoMoreDialog;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.enums.PhotosType;
import im.tupu.tupu.ui.event.GroupProgressEvent;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.ItemActionListener;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.ui.listener.PageScrollListener;
import im.tupu.tupu.ui.listener.PositionCallback;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.ui.widget.MessageEditText;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.ui.widget.clipImage.ClipImageBuilder;
import im.tupu.tupu.upload.ImageUploader;
import im.tupu.tupu.upload.listener.ImageUploadListener;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.BitmapCompressor;
import im.tupu.tupu.util.PhotoIntents;
import im.tupu.tupu.util.PostListUpdater;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.image.PhotoUtil;
import io.galvafen.library.AppManager;
import io.galvafen.library.Config;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.Networks;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.ToastShow;
import io.galvafen.library.util.date.DateTimeZone;
import io.galvafen.library.util.gson.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 相册详情页
 */
public class AblumActivity extends BaseSwipeBackActivity
        implements View.OnClickListener, View.OnFocusChangeListener,
        OnRefreshListener, OnkeyboardListener, ImageUploadListener,
        ItemActionListener, DoubleClickListener {

    private static Logger logger = LoggerFactory.getLogger(AblumActivity.class);

    /**
     * Set true once applyFirstPage has applied a first page; passed to the share builder so it
     * knows whether fresh data is present.
     */
    boolean loaded = false;
    /**
     * Comes from the cached page or from the first page; it enables the post picker and admin mode
     * in the adapters and is forwarded to the detail, comment and dialog screens.
     */
    boolean isAdmin = false;

    private Random random;
    /**
     * Dialogs are created on first use and then reused, so their listeners are fixed on the first
     * show.
     */
    private SharePhotoDialog sharePhotoDialog, inviteDialog;
    private SharePhotoDialog shareDialog, coverDialog;
    private ChoicenessDialog choicenessDialog;
    private PhotoMoreDialog photoMoreDialog;
    private PhotoCard photoCard;
    AlbumShareBuilder shareBuilder;

    PullToZoomListViewEx listView;
    AnimationDrawable loadingAnimation;
    Topbar topbar;

    private LinearLayout memberLayout, headerLayout;
    ImageView loadingView, albumBgView;
    TextView footerText;

    private View groupLayout;
    /**
     * headerHeight is computed in initHeader; groupId is copied from groupInfo in initData and
     * replaced when an ACTION_ABLUM event switches albums.
     */
    int headerHeight, groupId;
    private ImageView likeTab, dotView;
    private ImageButton rectangleTab, defaultTab;
    private TextView albumNameText, memberCountText, sendText;
    private RelativeLayout likesLayout;
    /**
     * paused blocks showKeyboard while the screen is in the background; dotEnabled turns false
     * once the user has seen the dot, so the admin-only case does not show it again; keyboardShown
     * stops showKeyboard from running twice.
     */
    private boolean paused = false, dotEnabled = true, keyboardShown = false;
    /**
     * Taken from each page's pagination; onLoadMore only requests another page while it is true,
     * and the footer text depends on it.
     */
    private boolean hasNext = false;

    View footBar;
    View clickedView;
    View longPressView;
    CoverInfo coverInfo;

    PopupWindow popupWindow;
    MessageEditText messageEdit;
    private View popupView, footerView;
    GroupInfo groupInfo;
    private LoadScrollListener loadScrollListener;

    PostListAdapter postListAdapter;
    PhotoUploadAdapter photoUploadAdapter;
    private BestPrizeAdapter bestPrizeAdapter;

    /**
     * The adapters are built on these same list objects and the code only changes them in place
     * with clear and addAll, so the adapters keep the contents they display.
     */
    List<PhotoListDTO> likedPhotoItems = new ArrayList<>();
    List<PostsInfo> mostLikedPosts = new ArrayList<>();
    List<PhotoListDTO> photoItems = new ArrayList<>();
    List<PostsInfo> posts = new ArrayList<>();
    /**
     * Mirrors the group's earliest members; handleMemberDelete removes from it and
     * updateMemberAvatars renders it.
     */
    List<EarliestMemberInfo> members = new ArrayList<>();

    /**
     * currentTab starts at -1 so the first selectTab call always attaches an adapter;
     * selectedPosition indexes posts for the post being captioned, shared or deleted.
     */
    int currentTab = -1, currentUserId, selectedPosition = 0;
    private int imageMargin = 0;
    /**
     * page is 1-based; randomIndex is the position in posts of the photo used as the header
     * background when the group has no cover, with -1 meaning none; clickY is the on-screen y of
     * the tapped post view.
     */
    int page = 1, randomIndex = -1, clickY = 0, photosCount;
    /**
     * index, top and scrollY hold the list position saved before the input bar opens, for the
     * restore runnable that hideKeyboard posts.
     */
    int index = 0, top = 0, scrollY = 0, screenHeight, offset, shareDataType;
    boolean focused = false;
    int inputHeight = 0;

    ImageUploader imageUploader = new ImageUploader();
    String photoListKey, shareChannel;
    /**
     * Id of the post used as the random background; findRandomIndex uses it to find that post
     * again after the list changes.
     */
    private int randomPostId;

    /**
     * These helpers receive the activity while its fields are still initialising, so they should
     * only touch views from their callbacks.
     */
    private OnSingleClickListener clickListener = new AblumClickListener(this);
    private PositionCallback positionCallback = new AblumPageChangeListener(this);
    final Runnable scrollTask = new AblumScrollTask(this);
    private KeyboardListener keyboardListener = new PostActionCallback(this);
    long lastUploadTime = 0L;
    private ScrollEventListener inviteListener = new AblumShareListener(this);
    private ScrollEventListener shareListener = new ShareChannelSelector(this);

    @Override
    protected void beforeInitView() {
        // initData dereferences groupInfo straight away, so the launching intent must carry
        // "ablum_info".
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
        // Upload progress, completion and oversize reports come back to this activity's
        // ImageUploadListener methods.
        imageUploader.setListener(this);
        setContentView(im.tupu.tupu.R.layout.activity_ablum);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initData() {
        // Depends on the views and adapters built in initView.
        currentUserId = AppContext.getInstance().getCurrentUser().getId();
        groupId = groupInfo.getId();
        listView.getRefreshListView().setSelector(im.tupu.tupu.R.color.transparent);
        // loadCachedPage builds its cache key from groupId and currentUserId, so both must be set
        // above first.
        loadCachedPage();
        // The tab is chosen after the cache is applied, so the adapter that gets attached already
        // holds the cached posts.
        initTab();
        startPresenter();
        // Passes GImageLoader to the list's scroll listener; the two booleans are its constructor
        // arguments.
        loadScrollListener = new LoadScrollListener(true, false, GImageLoader.getInstance());
        listView.setLoadScrollListener(loadScrollListener);
        showInviteReminder();
    }

    @Override
    protected void initListener() {
        listView.setOnRefreshListener(this);
        topbar.getTv_title_right().setOnClickListener(this);
        topbar.getTv_title_left().setOnClickListener(clickListener);
        albumBgView.setOnClickListener(clickListener);
        memberCountText.setOnClickListener(clickListener);
        topbar.setOnClickListener(this);
        defaultTab.setOnClickListener(this);
        rectangleTab.setOnClickListener(this);
        likesLayout.setOnClickListener(this);
        listView.setOnkeyboardListener(this);
        // One postsChangeListener is shared by all three adapters, so a change reported from any
        // tab goes through the same handler.
        postListAdapter.setPostsChangeListener(postsChangeListener);
        photoUploadAdapter.setPostsChangeListener(postsChangeListener);
        bestPrizeAdapter.setPostsChangeListener(postsChangeListener);
    }

    @Override
    protected void initView() {
        random = new Random();
        listView = (PullToZoomListViewEx) findViewById(im.tupu.tupu.R.id.lv_album_list);
        topbar = (Topbar) findViewById(im.tupu.tupu.R.id.topbar);
        // Each adapter is given the field list it renders; the grid adapters also get
        // positionCallback and the pixel margin.
        postListAdapter = new PostListAdapter(this, posts, this, listView.getPullRootView());
        postListAdapter.setActivity(this);
        postListAdapter.setHeaderShown(true);
        // dp_12 converted to pixels; used as the spacing between grid images in both photo
        // adapters.
        imageMargin = getResources().getDimensionPixelSize(im.tupu.tupu.R.dimen.dp_12);
        photoUploadAdapter = new PhotoUploadAdapter(this, photoItems,
                positionCallback, imageMargin, listView.getPullRootView());
        photoUploadAdapter.setHeaderVisible(true);
        bestPrizeAdapter = new BestPrizeAdapter(this, likedPhotoItems, positionCallback, imageMargin);
        bestPrizeAdapter.setGroup(groupInfo);
        bestPrizeAdapter.setCountdownEnabled(true);
        bestPrizeAdapter.setActivity(this);
        // initHeader must run after listView is found, because it reads the list's header view.
        initHeader();
        initInputViews();
        initPopupWindow();
    }

    /**
     * 创建弹窗并设置事件监听
     */
    private void initPopupWindow() {
        // Each row of the add menu goes to the shared single-click listener, which tells the rows
        // apart by view id.
        popupView = getLayoutInflater().inflate(im.tupu.tupu.R.layout.popwindow_ablum_add, null);
        popupView.findViewById(im.tupu.tupu.R.id.ll_add_pic).setOnClickListener(clickListener);
        popupView.findViewById(im.tupu.tupu.R.id.ll_invite).setOnClickListener(clickListener);
        popupView.findViewById(im.tupu.tupu.R.id.ll_photo).setOnClickListener(clickListener);
        popupView.findViewById(im.tupu.tupu.R.id.ll_popwindow_group).setOnClickListener(clickListener);
        popupView.findViewById(im.tupu.tupu.R.id.ll_choiceness).setOnClickListener(clickListener);
        // Fixed width of dp_198 in pixels; the height wraps its content.
        popupWindow = new PopupWindow(popupView,
                getResources().getDimensionPixelSize(im.tupu.tupu.R.dimen.dp_198),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable with outside touches enabled plus a background drawable, so a tap outside
        // closes the popup and the popup can take key events while open.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        BitmapDrawable dw = new BitmapDrawable();
        popupWindow.setBackgroundDrawable(dw);
    }

    private void togglePopupWindow() {
        // Shows the menu if it is hidden and closes it if it is open.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.update();
            // The x offset lines the popup's right edge up with the topbar's: a 1080 px topbar and
            // a 594 px popup give an x of 486. The y offset lifts it by a twelfth of the topbar
            // height.
            popupWindow.showAsDropDown(topbar, topbar.getWidth() - popupView.getWidth(), -topbar.getHeight() / 12);
        }
    }

    @Override
    public void onClick(View v) {
        // rl_likes selects tab 2, iv_default tab 0 and iv_rectangle tab 1; taps on the topbar go
        // to AlbumUtils, which calls onDoubleClick on a double tap.
        switch (v.getId()) {
            case im.tupu.tupu.R.id.topbar:
                AlbumUtils.handleDoubleClick(v, this);
                break;
            case im.tupu.tupu.R.id.rl_likes:
                selectTab(2);
                break;
            case im.tupu.tupu.R.id.iv_default:
                selectTab(0);
                break;
            case im.tupu.tupu.R.id.iv_rectangle:
                selectTab(1);
                break;
            case im.tupu.tupu.R.id.tv_title_right:
                togglePopupWindow();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the flag that onResume sets.
        AlbumUtils.setInAblumMode(false);
        // Saves the open tab under a per-group key; initTab reads it the next time this album
        // opens.
        AlbumUtils.cacheString("ablum_history_key" + groupId, currentTab + "");
        // Detaches this activity from the shared uploader so it receives no further progress
        // callbacks.
        imageUploader.clearListener();
    }

    @Override
    public void onDoubleClick(View v) {
        // Resets the view scroll, the adapter selection and the list's own index and scrolled-y
        // tracking, so every record of position points at the top. The view argument is not used;
        // ABLUM_STICKIER passes null.
        listView.scrollTo(0, 0);
        listView.setSelection(0);
        listView.setIndex(0);
        listView.setScrolledY(0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // When the caption field gains focus, the keyboard is forced up and scrollTask runs 20 ms
        // later to keep the edited post in view.
        if (hasFocus) {
            focused = true;
            imm.showSoftInput(messageEdit, InputMethodManager.SHOW_FORCED);
            Tasks.handler().postDelayed(scrollTask, 20);
        } else {
            focused = false;
            // When focus is lost, the field becomes unfocusable again, so it can only regain focus
            // through showInput.
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(false);
            imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
        }
    }

    @Subscribe
    public void onGroupProgressEvent(GroupProgressEvent event) {
        // A group progress event reloads the uploader's group images.
        startPresenter();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back opens the main screen first when this is the only activity; the key event still
            // goes on to super.
            finishOrOpenMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onLoadMore() {
        // page advances only while the server reports more pages; otherwise the footer just shows
        // the end-of-list text.
        if (hasNext) {
            page++;
            requestPage();
        } else {
            listView.onRefreshComplete();
            updateFooterState();
        }
    }

    @Override
    protected void onPause() {
        // Closes an open caption bar so the keyboard does not stay up while paused.
        if (footBar.getVisibility() == View.VISIBLE) {
            hideKeyboard();
        }
        if (bestPrizeAdapter != null) {
            // Stops the championship countdown while the screen is in the background.
            bestPrizeAdapter.stopCountdown();
        }
        MobclickAgent.onPause(this);
        // Set after the other pause steps so that showKeyboard is blocked until onResume.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        if (bestPrizeAdapter != null) {
            // Sets the adapter's own championship value again and redraws, which brings the
            // countdown display up to date after onPause stopped it.
            bestPrizeAdapter.setChampionship(bestPrizeAdapter.getChampionship());
            bestPrizeAdapter.notifyDataSetChanged();
        }
        paused = false;
        AlbumUtils.setInAblumMode(true);
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    public void onRefresh() {
        // Resetting page to 1 makes applyFirstPage take its reset branch when the response
        // arrives.
        page = 1;
        requestPage();
        listView.onRefreshComplete();
    }

    /**
     * 评选信息更新
     */
    @Subscribe
    public void onSetChampionshipInfo(ChampionshipDTO event) {
        // Shows the new championship right away, then reloads page 1 so the posts match it.
        bestPrizeAdapter.setChampionship(event.getChampionshipInfo());
        bestPrizeAdapter.notifyDataSetChanged();
        onRefresh();
    }

    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        // Each case acts only when the event's group matches this album. The cases differ in
        // whether they compare event.getGroupInfo() or event.getGroupId(), and only some of them
        // check for null first.
        switch (event.getType()) {
            case MODIFY_ABLUM:
                if (groupInfo.getId() == event.getGroupInfo().getId()) {
                    groupInfo.setName(event.getGroupInfo().getName());
                    bindGroupInfo(groupInfo);
                }
                break;
            case ACTION_ABLUM:
                // A different album id switches this screen to that album: the cache key is
                // rebuilt, paging restarts at 1 and the group images reload. In every case the
                // current page is requested again.
                if (groupId != event.getGroupInfo().getId()) {
                    groupInfo = event.getGroupInfo();
                    groupId = groupInfo.getId();
                    photoListKey = "ablum_photo_list" + groupId + "_" + currentUserId;
                    page = 1;
                    startPresenter();
                }
                requestPage();
                break;
            case CAPTION:
                if (event.getGroupInfo().getId() == groupId) {
                    applyCaptionChange(event.getIndex(), event.getPostsInfo());
                }
                break;
            case LIKE:
                if (event.getGroupInfo() != null && event.getGroupInfo().getId() == groupId) {
                    applyLikeChange(event.getPostsInfo(), event.getIndex());
                }
                break;
            case CHOICENESS:
                if (event.getGroupInfo() != null && event.getGroupInfo().getId() == groupId) {
                    applyChoicenessChange(event.getPostsInfo());
                }
                break;
            case DELETE_PHOTO:
                if (event.getGroupInfo() != null && event.getGroupInfo().getId() == groupId) {
                    applyPhotoDelete(event.getPostsInfo());
                }
                break;
            case DELETE_MEMBER:
                if (event.getGroupId() == groupId) {
                    // isDeletePhoto tells handleMemberDelete whether the member's photos went too,
                    // which decides between a local update and a full reload.
                    handleMemberDelete(event.getUserId(), event.isDeletePhoto());
                }
                break;
            case PHOTO_COMMENT_COUNT:
                if (event.getGroupId() == groupId) {
                    applyCommentCount(event.getPostsInfo().getId(), event.getCommentCount());
                }
                break;
            case ABLUM_STICKIER:
                // Jumps to the top and reloads page 1.
                if (event.getGroupInfo().getId() == groupId) {
                    onDoubleClick(null);
                    onRefresh();
                }
                break;
            case REMOVE_BLACKLIST:
                if (event.getGroupId() == groupId) {
                    // The count goes up by one only when it is above 1; the header is redrawn
                    // either way.
                    if (groupInfo.getMembersCount() > 1) {
                        groupInfo.setMembersCount(groupInfo.getMembersCount() + 1);
                    }
                    bindGroupInfo(groupInfo);
                }
                break;
        }

    }

    @Override
    public void hideKeyboard() {
        // Does nothing unless the caption bar is showing. The scroll restore is posted before the
        // input is hidden, so it runs after the hide.
        if (footBar.getVisibility() == View.VISIBLE) {
            Tasks.handler().post(new ScrollRestoreRunnable(this));
            hideInput();
            AlbumUtils.setDimAmountOff(this);
            keyboardShown = false;
        }
    }

    @Override
    public void showKeyboard() {
        // Guarded so that repeated item taps do not reopen the input, and so that a paused screen
        // never opens it.
        if (!paused && !keyboardShown) {
            showInput();
            keyboardShown = true;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Focus is read before dispatching, because the touch can move focus; the helper compares
        // it with the event to decide whether to close the keyboard.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        AlbumUtils.hideKeyboardOnTouch(this, event, v);
        return ret;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request 2 brings back picked photos to upload, request 3 brings one image to crop,
            // and request 2028 brings the crop result that becomes the new cover.
            case 2: {
                if (resultCode == RESULT_OK)
                    handlePickResult(data);
            }
            break;
            case 3: {
                if (resultCode == RESULT_OK) {
                    // Only the first selected path is cropped; the crop is written to a new image
                    // file at an output size of 1080 and reports back under 2028.
                    ArrayList list = (ArrayList) data.getSerializableExtra("select_result");
                    ClipImageBuilder.with(this).setSource((String) list.get(0))
                            .setOutput(PhotoUtil.getImageFile().getPath()).setOutputSize(1080).setRequestCode(2028)
                            .start();
                }
            }
            break;
            case 2028: {
                if (resultCode == RESULT_OK && data != null) {
                    String path = ClipImageBuilder.getResultPath(data);
                    // A missing crop path skips the cover upload without any message.
                    if (path != null) {
                        uploadCover(path);
                    }
                }
            }
            break;
        }
    }

    @Override
    public void onItemSelect(final int position) {
        // The position is stored first because the share listener acts on posts at
        // selectedPosition.
        selectedPosition = position;
        this.showShareDialog();
    }

    @Override
    public void onItemClick(int position) {
        // Passes the post's current liked flag so the helper can toggle it.
        AlbumUtils.updatePostStatus(this, posts.get(position), posts.get(position).isLiked(), position);
    }

    @Override
    public void onHeaderClick(int position) {
        AlbumUtils.openUserInfo(this, posts.get(position).getUser(), groupInfo, isAdmin);
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onProgress(ImageGroup group) {
        // The upload rows show the reported group; nothing else hands it to the adapters.
        photoUploadAdapter.setImageGroup(group);
        postListAdapter.setGroup(group);
        // Passes lastUploadTime along with the group, and the result comes back through a listener
        // bound to this activity.
        BitmapCompressor.processImageGroup(group, lastUploadTime, new AblumPhotoGroupListener(this));
    }

    @Override
    public void onItemDelete(int position) {
        // Opens the comment screen for this post and remembers its position.
        selectedPosition = position;
        PhotoIntents.startPhotoCommentForPost(this, posts.get(position), isAdmin);
    }

    @Override
    public void onFooterClick(int position) {
        selectedPosition = position;
        // Opens the list of users who liked this post.
        PhotoIntents.startPhotoLikeList(this, posts.get(position), isAdmin);
    }

    @Override
    public void onItemViewLongClick(View view, int position) {
        // The pressed view and position are kept for the actions chosen in the more dialog.
        longPressView = view;
        selectedPosition = position;
        showPostMoreDialog(position);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // Three cases. With the bar open, tapping the same post saves the scroll and reopens the
        // keyboard, and tapping another post closes the bar. With the bar closed, the screen is
        // dimmed, the list position and the tapped view's screen y are saved, and the field is
        // prefilled with the post's caption before the keyboard opens.
        if (footBar.getVisibility() == View.VISIBLE) {
            if (position == selectedPosition) {
                scrollY = listView.getScrolledY();
                index = listView.getIndex();
                showKeyboard();
            } else {
                hideKeyboard();
            }
        } else {
            AlbumUtils.setDimAmountOn(this);
            scrollY = listView.getScrolledY();
            index = listView.getIndex();
            top = 0;
            selectedPosition = position;
            clickedView = view;
            int[] location = new int[2];
            // getLocationOnScreen fills x and y; only y is kept, for scrolling while the keyboard
            // is up.
            clickedView.getLocationOnScreen(location);
            clickY = location[1];
            String caption = posts.get(position).getPhoto().getCaption();
            if (StringUtils.isNotEmpty(caption)) {
                messageEdit.setText(caption);
                // Puts the cursor after the last character of the existing caption.
                messageEdit.setSelection(caption.length());
            } else
                messageEdit.setText("");
            showKeyboard();
        }
    }

    @Override
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    @Override
    public void onComplete() {
        // Posted to the main handler so the completion step runs on the UI thread after the
        // current callback returns.
        Tasks.handler().post(new ShareSelectionRunnable(this));
    }

    @Override
    public void onOversized(final UpLoadTaskInfo upLoadTaskInfo, final float limit) {
        // The oversize reminder for this task and size limit is shown on the UI thread.
        Tasks.runOnUiThread(new UploadReminderRunnable(this, limit, upLoadTaskInfo));
    }

    public void completePropertyValuesHolder(View view) {
        // Alpha 0.8, 0.8, 1.0 over 300 ms: the view holds dimmed for the first half, then fades
        // back to opaque.
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 0.8f, 0.8f, 1.0f))
                .setDuration(300).start();
    }

    public void starteropertyValuesHolder(View view) {
        // The reverse: the view fades from opaque to 0.8 in the first half, then holds there.
        ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.8f, 0.8f))
                .setDuration(300).start();
    }

    private ShareResultListener shareResultListener = new ShareTextCallback(this);



    private ShareCallback shareCallback = new ShareResultCallback(this);

    private PostsChangeListener postsChangeListener = new AblumPostsClickListener(this);

    /**
     * 展示分享弹窗
     */
    private void showShareDialog() {
        if (sharePhotoDialog == null) {
            // Built once with the channel selector listener; every later show reuses it.
            sharePhotoDialog = new SharePhotoDialog(this, shareListener);
        }
        sharePhotoDialog.show();
        // Called after show so the dialog's views already exist.
        sharePhotoDialog.setExtendVisible(true);
    }

    final void finishOrOpenMain() {
        // When this is the only activity on the stack, the main screen is started before
        // finishing, so going back does not leave the app.
        if (AppManager.getActivityStack().size() == 1) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
        } else
            finish();
    }


    /**
     * 刷新列表数据
     */
    final void refreshList() {
        // Reloads page 1, then refreshes the footer from the current hasNext and posts.
        onRefresh();
        updateFooterState();
    }

    /**
     * 上传选择的图片
     */
    private void handlePickResult(Intent data) {
        ArrayList list = (ArrayList) data.getSerializableExtra("select_result");
        // The share data type defaults to 0 when the picker does not send it.
        shareDataType = data.getIntExtra("is_share_data_type", 0);
        // The mobile-network flag goes to the uploader along with the picked paths.
        imageUploader.startUpload(Networks.isMobile(this), list);
        // Switches to the grid tab, whose adapter shows the upload rows; a second tab step runs
        // 100 ms later.
        selectTab(1);
        Tasks.handler().postDelayed(new AblumSelectTabRunnable(this), 100);
    }

    /**
     * 邀请好友弹窗
     */
    final void showInviteDialog() {
        if (inviteDialog == null) {
            // Built once with the invite texts and the invite listener.
            inviteDialog = new SharePhotoDialog(this, getString(im.tupu.tupu.R.string.group_ablum_invite_joint),
                    getString(im.tupu.tupu.R.string.group_ablum_invite_link), inviteListener);
        }
        inviteDialog.show();
    }

    /**
     * 隐藏底部
     */
    private void hideInput() {
        // The field is made unfocusable before the bar is hidden, so it cannot keep focus while
        // invisible.
        messageEdit.setFocusable(false);
        messageEdit.setFocusableInTouchMode(false);
        footBar.setVisibility(View.GONE);
        AndroidUtils.hideSoftKeyBoard(AblumActivity.this.getWindow());
    }

    /**
     * 显示底部输入栏
     */
    private void showInput() {
        if (footBar.getVisibility() == View.VISIBLE) {
            // When the bar is already open, dropping focusability clears the current focus, so the
            // requestFocus below produces a fresh gain and onFocusChange shows the keyboard again.
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(false);
        }
        footBar.setVisibility(View.VISIBLE);
        messageEdit.setFocusable(true);
        messageEdit.setFocusableInTouchMode(true);
        messageEdit.requestFocus();
    }

    private String getMostLikedPhotoUrl() {
        // Returns null when there are no most-liked posts; the share helper then gets no image
        // URL.
        return CollectionUtils.isNotEmpty(mostLikedPosts) ? mostLikedPosts.get(0).getPhoto().getUrl() : null;
    }

    void shareMostLiked(String channel) {
        String url = getMostLikedPhotoUrl();
        ShareHelper.shareAlbum(this, channel, groupInfo, url, null);
    }

    void shareFirstPost(String channel) {
        // Passes null for an empty album.
        PostsInfo postsInfo = posts.size() > 0 ? posts.get(0) : null;
        ShareHelper.shareAlbumPost(this, groupInfo, channel, postsInfo);
    }

    /**
     * 邀请用户加入的提示
     */
    private void showInviteReminder() {
        // The hint appears only if this user has no stored reminder value and the intent names a
        // launching class.
        if (StringUtils.isEmpty(Config.getString("group_ablum_reminder_invite_key" + currentUserId))
                && StringUtils.isNotEmpty(getIntent().getStringExtra("class_name"))) {
            AblumHintDialog hintDialog = new AblumHintDialog(this, new AblumReminderListener(this));
            hintDialog.show();
            hintDialog.showHint(1);
        }
    }

    /**
     * 打开群详情页
     */
    final void openGroupDetail() {
        // Passes the top most-liked post when there is one, otherwise null.
        if (CollectionUtils.isNotEmpty(mostLikedPosts))
            openGroupActivity(groupInfo, mostLikedPosts.get(0));
        else
            openGroupActivity(groupInfo, null);
    }

    /**
     * 封面更换提示
     */
    final void showCoverDialog() {
        if (coverDialog == null) {
            coverDialog = new SharePhotoDialog(this, new AblumAddPhotoListener(this));
        }
        coverDialog.show();
        // The shared share dialog is reused for the cover: two options are hidden and the first
        // one is relabelled as the change-cover action.
        AlbumUtils.hideView(coverDialog.getAblumQrcodeText());
        AlbumUtils.hideView(coverDialog.getMomentsText());
        coverDialog.getWechatText().setText("更改相册封面");
    }

    private String formatMembershipChanges(List<String> source, boolean isLeft) {
        // Null or empty input gives "". Otherwise the names are joined with the Chinese
        // enumeration comma, with none after the last, and the joined or left phrase is appended;
        // for example ["A","B"] gives "A、B" followed by the phrase.
        String str = "";
        if (CollectionUtils.isEmpty(source))
            return str;
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < source.size(); i++) {
            builder.append(source.get(i));
            if (i != (source.size() - 1))
                builder.append("、");
        }
        if (isLeft)
            builder.append("已经退出群相册");
        else
            builder.append("最近加入了群相册");
        return builder.toString();
    }

    private void applyCommentCount(final int postId, final int commentCount) {
        // The list update runs on the thread pool, away from the UI thread.
        Tasks.runOnThreadPool(new SelectionCheckRunnable(this, postId, commentCount));
    }

    private void applyCaptionChange(final int position, final PostsInfo postsInfo) {
        // The caption is applied in the background while the input bar closes at once.
        Tasks.runOnThreadPool(new PhotoSaveRunnable(this, position, postsInfo));
        hideKeyboard();
    }

    private void handleMemberDelete(final int userId, final boolean isDelete) {
        // When the member's photos stay, the count drops by one and only the first matching avatar
        // is removed, then the loop returns. When the photos are deleted too, page 1 and the group
        // images are reloaded.
        if (!isDelete) {
            groupInfo.setMembersCount(groupInfo.getMembersCount() - 1);
            bindGroupInfo(groupInfo);
            for (int i = 0; i < members.size(); i++) {
                if (userId == members.get(i).getUser().getId()) {
                    members.remove(i);
                    groupInfo.setEarliestMembers(members);
                    updateMemberAvatars(members);
                    return;
                }
            }
        } else {
            page = 1;
            requestPage();
            startPresenter();
        }
    }

    /**
     * 保存当前列表状态
     */
    final void saveListState() {
        // Stores paging and the list of the active tab, most-liked for tab 2 and posts otherwise,
        // in the shared AlbumUtils holder for the next screen.
        AlbumUtils.getPhotoList().setPage(page);
        AlbumUtils.getPhotoList().setHasNext(hasNext);
        if (currentTab == 2)
            AlbumUtils.getPhotoList().setList(mostLikedPosts);
        else
            AlbumUtils.getPhotoList().setList(posts);
    }

    /**
     * 上传封面
     */
    private void uploadCover(final String path) {
        // The loading indicator is shown before the upload job starts on the thread pool.
        UIHelper.showLoading(this, "正在上传封面");
        Tasks.runOnThreadPool(new PhotoUploadTask(this, path));
    }

    void updateCover(final TPImage image) {
        // The response listener gets the same image so it can apply the new cover once the server
        // accepts it.
        GroupApi.updateGroupCover(image, new PhotoUpdateResponseListener(this, image));
    }

    private void loadCachedPage() {
        // The key is per album and per user; applyFirstPage writes the page-1 response under the
        // same key.
        photoListKey = "ablum_photo_list" + groupId + "_" + currentUserId;
        String result = AlbumUtils.getCachedString(photoListKey);
        if (StringUtils.isNotEmpty(result)) {
            AblumPhotoDTO dto = GsonUtils.fromJson(result, AblumPhotoDTO.class);
            isAdmin = dto.isAdmin();
            // Cached earliest members are used only when the intent's group has none.
            if (CollectionUtils.isEmpty(groupInfo.getEarliestMembers()))
                groupInfo.setEarliestMembers(dto.getGroup().getEarliestMembers());
            postListAdapter.setPickerEnabled(isAdmin);
            bestPrizeAdapter.setAdmin(isAdmin);
            bestPrizeAdapter.setChampionship(dto.getChampionship());
            coverInfo = dto.getGroup().getCover();
            // The cached posts go through the same merge path as live pages.
            applyPhotoPage(dto);
        }
        // The header is bound whether or not a cache existed.
        bindGroupInfo(groupInfo);
        // Posted to memberLayout so it runs after layout; updateMemberAvatars sizes the avatar row
        // from the layout's width, which is 0 before then.
        memberLayout.post(new EarliestMembersRefresher(this));
    }

    private void initHeader() {
        headerLayout = (LinearLayout) listView.getHeaderView();
        // The header is dp_105 plus 60% of the screen width: on a 1080 px screen with dp_105 at
        // 315 px that is 315 + 648 = 963 px.
        headerHeight = getResources().getDimensionPixelOffset(im.tupu.tupu.R.dimen.dp_105) +
                (int) (AndroidUtils.getScreenWidth(this) * 0.6);
        footerView = LayoutInflater.from(this).inflate(im.tupu.tupu.R.layout.item_footer_bottom, null);
        footerText = (TextView) footerView.findViewById(im.tupu.tupu.R.id.tv_footer_bottom);
        loadingView = (ImageView) headerLayout.findViewById(im.tupu.tupu.R.id.iv_loading);
        groupLayout = headerLayout.findViewById(im.tupu.tupu.R.id.ll_group);
        likeTab = (ImageView) headerLayout.findViewById(im.tupu.tupu.R.id.iv_like);
        defaultTab = (ImageButton) headerLayout.findViewById(im.tupu.tupu.R.id.iv_default);
        rectangleTab = (ImageButton) headerLayout.findViewById(im.tupu.tupu.R.id.iv_rectangle);
        albumNameText = (TextView) headerLayout.findViewById(im.tupu.tupu.R.id.tv_ablum_name);
        memberCountText = (TextView) headerLayout.findViewById(im.tupu.tupu.R.id.tv_member_count);
        memberLayout = (LinearLayout) headerLayout.findViewById(im.tupu.tupu.R.id.ll_member);
        rectangleTab = (ImageButton) headerLayout.findViewById(im.tupu.tupu.R.id.iv_rectangle);
        albumBgView = (ImageView) headerLayout.findViewById(im.tupu.tupu.R.id.iv_ablum_bg);
        dotView = (ImageView) headerLayout.findViewById(im.tupu.tupu.R.id.iv_dot);
        likesLayout = (RelativeLayout) headerLayout.findViewById(im.tupu.tupu.R.id.rl_likes);
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(im.tupu.tupu.R.anim.tupu_loading);
        loadingView.setImageDrawable(loadingAnimation);
        // The loading frames start at once; other tasks hide the view later.
        loadingAnimation.start();
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AndroidUtils.getScreenWidth(this), headerHeight);
        listView.setHeaderLayoutParams(params);
        footerView.setBackgroundResource(im.tupu.tupu.R.color.bg_grey);
        // The footer is added to the inner list view once, and its text is changed through
        // updateFooterState.
        listView.getRefreshListView().addFooterView(footerView);
    }

    void updateMemberAvatars(List<EarliestMemberInfo> members) {
        if (!CollectionUtils.isEmpty(members)) {
            // The number of avatars is how many 32 dp images with 10 dp left margins fit across
            // the row, capped at the member count: 900 px width with 96 + 30 px per slot gives 7.
            // A width of 0 gives 0 and removes every avatar. An empty or null list leaves the row
            // unchanged.
            int width = memberLayout.getWidth();
            int imageWidth = getResources().getDimensionPixelSize(im.tupu.tupu.R.dimen.dp_32);
            int margin = getResources().getDimensionPixelSize(im.tupu.tupu.R.dimen.dp_10);
            int count = width / (imageWidth + margin);
            if (count > members.size()) {
                count = members.size();
            }
            // Child views are reused: missing ones are inflated and extra ones removed from the
            // end, so only the count changes between calls.
            if (memberLayout.getChildCount() < count) {
                for (int i = memberLayout.getChildCount(); i < count; i++) {
                    View view = LayoutInflater.from(this).inflate(im.tupu.tupu.R.layout.item_ablum_member_image, null);
                    memberLayout.addView(view);
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                    layoutParams.width = imageWidth;
                    layoutParams.height = imageWidth;
                    layoutParams.setMargins(margin, 0, 0, 0);
                    view.setLayoutParams(layoutParams);
                    view.setOnClickListener(new AblumMemberClickListener(this, i));
                }
            } else if (memberLayout.getChildCount() > count) {
                int deleteCount = memberLayout.getChildCount() - count;
                for (int i = 0; i < deleteCount; i++) {
                    memberLayout.removeViewAt(memberLayout.getChildCount() - 1);
                }
            }
            for (int i = 0; i < memberLayout.getChildCount(); i++) {
                ImageView imageView = (ImageView) memberLayout.getChildAt(i);
                String imageUrl = AlbumUtils.avatarOrDefault(members.get(i).getUser().getHeadimgurl());
                // The URL stored in the tag stops a reused avatar view from loading the same image
                // again.
                if (imageView.getTag() == null || !StringUtils.equals(imageView.getTag().toString(), imageUrl)) {
                    imageView.setTag(imageUrl);
                    GImageLoader.getInstance().displayImage(imageUrl, imageView, PostListUpdater.getAvatarOptions());
                }
            }
        }
    }

    public void bindAdapters() {
        // The upload adapter and the post adapter are linked before the data is redrawn and page 1
        // is reloaded.
        BitmapCompressor.linkAdapters(photoUploadAdapter, postListAdapter);
        notifyAdapters();
        onRefresh();
    }

    public void startPresenter() {
        // Reloads the uploader's group images; its progress arrives through onProgress.
        imageUploader.loadGroupImages();
    }

    private void initTab() {
        String tab = getIntent().getStringExtra("ablum_tab");
        // The intent's tab wins, then the saved tab from onDestroy, then the grid tab 1. Both
        // values must be decimal strings or parseInt throws.
        if (StringUtils.isNotEmpty(tab))
            selectTab(Integer.parseInt(tab));
        else {
            String history = AlbumUtils.getCachedString("ablum_history_key" + groupId);
            if (history == null) {
                selectTab(1);
            } else {
                selectTab(Integer.parseInt(history));
            }
        }
    }

    private void selectTab(final int index) {
        // Choosing the likes tab clears the new-championship dot even when it is already the
        // current tab.
        if (index == 2)
            hideDot();
        // The adapter is swapped only when the tab changes. An index other than 0, 1 or 2 clears
        // all three selections but keeps the old currentTab.
        if (currentTab != index) {
            defaultTab.setSelected(false);
            likeTab.setSelected(false);
            rectangleTab.setSelected(false);
            listView.setDividerHeight(0);
            switch (index) {
                case 0:
                    defaultTab.setSelected(true);
                    listView.setAdapter(postListAdapter);
                    currentTab = 0;
                    break;
                case 1:
                    rectangleTab.setSelected(true);
                    listView.setAdapter(photoUploadAdapter);
                    currentTab = 1;
                    break;
                case 2:
                    likeTab.setSelected(true);
                    listView.setAdapter(bestPrizeAdapter);
                    currentTab = 2;
                    break;
            }
            // Resets the list position for the new adapter, then sets the footer for the new
            // content.
            listView.setSelectionFromTop();
            updateFooterState();
        }
    }

    /**
     * 打开群相册详情页
     */
    private void openGroupActivity(GroupInfo groupInfo, PostsInfo postsInfo) {
        // The next screen reads the list, paging and the header's first two child views from the
        // shared AlbumUtils holders.
        AlbumUtils.getPhotoList().setList(posts);
        AlbumUtils.getPhotoList().setHasNext(hasNext);
        AlbumUtils.getPhotoList().setPage(page);
        AlbumUtils.getViews().add(headerLayout.getChildAt(0));
        AlbumUtils.getViews().add(headerLayout.getChildAt(1));
        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("ablum_info", groupInfo);
        intent.putExtra("post_info", postsInfo);
        startActivity(intent);
    }

    private void bindGroupInfo(final GroupInfo group) {
        // A null group leaves the header as it is; otherwise the title shows the post count and
        // the member line is rendered as HTML from the string resource.
        if (group != null) {
            photosCount = group.getPostsCount();
            if (StringUtils.isNotEmpty(group.getName())) {
                albumNameText.setVisibility(View.VISIBLE);
                albumNameText.setText(group.getName());
            } else
                albumNameText.setVisibility(View.GONE);
            topbar.getTv_title().setText(String.format(getResources().getString(im.tupu.tupu.R.string.ablum_phots_count), photosCount));
            memberCountText.setText(Html.fromHtml(getResources().getString(im.tupu.tupu.R.string.ablum_member_count,
                    group.getMembersCount())));
        }
    }

    private void applyChoicenessChange(final PostsInfo postsInfo) {
        // Each of these list updates runs as a separate job on the thread pool.
        Tasks.runOnThreadPool(new AblumLikeUpdateRunnable(this, postsInfo));
    }

    private void applyLikeChange(final PostsInfo postsInfo, final int index) {
        Tasks.runOnThreadPool(new DeletePostsInAlbumTask(this, index, postsInfo));
    }

    private void applyPhotoDelete(final PostsInfo postsInfo) {
        Tasks.runOnThreadPool(new AlbumPostTask(this, postsInfo));
    }

    final void showPhotoShareDialog() {
        if (shareDialog == null) {
            shareDialog = new SharePhotoDialog(this, pageScrollListener);
        }
        shareDialog.show();
        // With fewer than two posts, the extend and choose-photo options are hidden.
        shareDialog.performAction(1);
        if (posts.size() < 2)
            shareDialog.setExtendVisible(false);
        else
            shareDialog.setExtendVisible(true);
        shareDialog.setShareQrcodeVisible(true);
        shareDialog.setChoosePhotoVisible(posts.size() < 2 ? false : true);
    }

    /**
     * 底部信息栏
     */
    private void showLoadMoreFooter() {
        if (hasNext) {
            // While more pages exist, the refresh-complete step runs one second later; otherwise
            // the end-of-list text is shown.
            Tasks.handler().postDelayed(new AblumRefreshCompleteTask(this), 1000);
        } else {
            footerText.setText("已到页面尽头");
            footerText.setVisibility(View.VISIBLE);
        }
    }

    void requestPage() {
        // The response listener is tied to this activity and receives the page for the current
        // page number and group.
        GroupApi.getGroupPostsPage(page, groupId, new AblumPhotoListResponseListener(this));
    }

    final void postDelayedUpdate() {
        // The loading indicator is hidden 600 ms later.
        Tasks.handler().postDelayed(new AblumLoadingHideTask(this), 600);
    }

    final void postUpdate() {
        Tasks.handler().post(new AblumStartLoadingTask(this));
    }

    private void loadCover(final String url) {
        GImageLoader.getInstance().loadImage(url, new AblumImageLoadingListener(this));
    }

    private void showPostMoreDialog(int position) {
        hideKeyboard();
        if (photoMoreDialog == null) {
            photoMoreDialog = new PhotoMoreDialog(this, shareListener, keyboardListener);
            photoMoreDialog.setStickyAllowed(true);
        }
        photoMoreDialog.show();
        // The dialog's options are reset on every show for the pressed post and admin status.
        photoMoreDialog.updateForPost(isAdmin, posts.get(position));
    }

    private void setRandomPhoto(List<PostsInfo> list) {
        // randomIndex must already point inside list; the post's id, its photo URL and the group's
        // random entry are all taken from that one position.
        randomPostId = list.get(randomIndex).getId();
        loadCover(AlbumUtils.buildPhotoUrl(this, list.get(randomIndex).getPhoto()));
        groupInfo.setRandom(list.get(randomIndex));
    }

    private void updateFooterState() {
        showLoadMoreFooter();
        // An empty album replaces the end or loading footer text with the no-photos message.
        if (posts.size() == 0) {
            footerText.setText(getResources().getString(im.tupu.tupu.R.string.not_add_photo));
            footerText.setVisibility(View.VISIBLE);
        }
    }

    final void notifyAdapters() {
        // Only the attached adapter is notified; the others are brought up to date when selectTab
        // attaches them.
        switch (currentTab) {
            case 0:
                postListAdapter.notifyDataSetChanged();
                break;
            case 1:
                photoUploadAdapter.notifyDataSetChanged();
                break;
            case 2:
                bestPrizeAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 查找封面照片的下标
     */
    private int findRandomIndex(List<PostsInfo> list) {
        // Keeps the cached randomIndex when it is in range and still holds randomPostId. Otherwise
        // it searches by id: if the post moved from index 3 to index 1, it returns 1 and stores
        // it, and if the post is gone it returns -1.
        if (CollectionUtils.isEmpty(list) || list.size() <= 0)
            return -1;
        if (randomIndex < 0 || randomIndex >= list.size() || randomPostId != list.get(randomIndex).getId()) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getId() == randomPostId) {
                    randomIndex = i;
                    return randomIndex;
                }
            }
            return -1;
        } else {
            return randomIndex;
        }
    }

    private void initInputViews() {
        messageEdit = (MessageEditText) findViewById(im.tupu.tupu.R.id.et_message);
        sendText = (TextView) findViewById(im.tupu.tupu.R.id.tv_send);
        footBar = findViewById(im.tupu.tupu.R.id.rl_foot_bar);
        // The full display height in pixels is stored for the keyboard-scrolling helpers.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenHeight = point.y;
        messageEdit.setOnFocusChangeListener(this);
        sendText.setOnClickListener(clickListener);
        // The field's listener and the text watcher are helper classes bound to this activity.
        messageEdit.setListener(new AblumKeyboardHider(this));
        messageEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    final void sendMessage() {
        String message = messageEdit.getText().toString();
        // When both the typed text and the stored caption are empty, a reminder is shown. When the
        // text is unchanged, the bar just closes. Otherwise the text is sent as the caption of the
        // post at selectedPosition.
        String caption = posts.get(selectedPosition).getPhoto().getCaption();
        if (StringUtils.isEmpty(message) && StringUtils.isEmpty(caption)) {
            ToastShow.toastMessageView(this, im.tupu.tupu.R.drawable.ic_keyboard,
                    getResources().getString(im.tupu.tupu.R.string.ablum_tushuo_reminder));
        } else if (StringUtils.equals(message, caption)) {
            hideKeyboard();
        } else {
            sendPost(message, posts.get(selectedPosition));
        }
    }

    private void sendPost(final String message, PostsInfo post) {
        AlbumUtils.sendPostAction(this, message, post, selectedPosition, groupInfo);
    }

    void startShareBuilder(String title, List<PostsInfo> list) {
        // Built once; each share adds the header's first two child views and uses the title text
        // as the source id.
        if (shareBuilder == null)
            shareBuilder = new AlbumShareBuilder(this, shareCallback);
        shareBuilder.setSourceId(topbar.getTv_title().getText().toString());
        shareBuilder.addView(headerLayout.getChildAt(0));
        shareBuilder.addView(headerLayout.getChildAt(1));
        shareBuilder.startShare(title, loaded, list, groupInfo);
    }

    private void refreshRandomPhoto(final List<PostsInfo> list) {
        // With no cover, random picks repeat until a photo is at least half the background view's
        // width or height: on a 1080 x 648 view a 400 x 300 photo fails both 540 and 324. After 10
        // rejections the last pick is used anyway, and retryCount resets either way. An empty list
        // makes pickRandomIndex set -1, which ends the recursion.
        if (coverInfo == null) {
            retryCount++;
            pickRandomIndex(list);
            if (randomIndex != -1) {
                int width = albumBgView.getWidth() / 2;
                int height = albumBgView.getHeight() / 2;
                if (list.get(randomIndex).getPhoto().getWidth() >= width || list.get(randomIndex).getPhoto().getHeight() >= height) {
                    retryCount = 0;
                    setRandomPhoto(list);
                } else {
                    if (retryCount < 10) {
                        refreshRandomPhoto(list);
                    } else {
                        retryCount = 0;
                        setRandomPhoto(list);
                    }
                }
            }
        } else {
            loadCover(coverInfo.getUrl());
        }
    }

    void openPhotoList(List<PostsInfo> list, int position) {
        // The detail screen is told that the next page to fetch is one past the current page.
        int nextPage = page + 1;
        AlbumUtils.getPhotoList().setList(list);
        AlbumUtils.openPhotoDetail(this, position, nextPage, isAdmin, photosCount, groupInfo, PhotosType.GROUP_ABLUM);
    }

    final void refreshData() {
        // With no cover, a new background is picked when the background post is the selected one
        // or can no longer be found.
        if (coverInfo == null) {
            if (randomIndex == selectedPosition)
                refreshRandomPhoto(posts);
            else if (findRandomIndex(posts) == -1)
                refreshRandomPhoto(posts);
        } else {
            loadCover(coverInfo.getUrl());
        }
        updateFooterState();
    }

    final void confirmDelete() {
        AlbumUtils.confirmDeletePhoto(this, posts.get(selectedPosition));
    }

    final void confirmRemove() {
        AlbumUtils.confirmRemovePhoto(this, groupInfo, posts.get(selectedPosition));
    }

    void showChoicenessDialog(final PostsInfo postsInfo) {
        choicenessDialog = new ChoicenessDialog(this, isAdmin, postsInfo, new AblumPostsActionListener(this));
        choicenessDialog.setStickiesAllowed(true);
        choicenessDialog.show();
        // The choose-photo option shows only outside tab 0 and only with at least two posts.
        choicenessDialog.setChoosePhotoVisible(currentTab == 0 ? false : posts.size() < 2 ? false : true);
    }

    void createCollage(final String title) {
        UIHelper.showLoading(this, "正在生成拼图");
        if (photoCard == null)
            photoCard = new PhotoCard(this, shareResultListener);
        // The collage is built from the post at selectedPosition; the result reaches
        // shareResultListener.
        photoCard.bind(posts.get(selectedPosition));
        photoCard.prepareShare(title);
    }

    void refreshPhotoItems(List<PostsInfo> posts, List<PhotoListDTO> list) {
        // The parameter named posts hides the field; the target list is refilled in place from it.
        list.clear();
        list.addAll(AppContext.getInstance().getImageManager().buildPhotoList(posts, hasNext));
    }

    private int retryCount = 0;

    private void pickRandomIndex(List<PostsInfo> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            // A repeat of the current index gets one redraw, which can land on the same index
            // again. An empty list clears the random post and shows the placeholder background.
            int index = random.nextInt(list.size());
            if (index == randomIndex) {
                randomIndex = random.nextInt(list.size());
            } else {
                randomIndex = index;
            }
        } else {
            randomPostId = -1;
            randomIndex = -1;
            albumBgView.setImageResource(im.tupu.tupu.R.drawable.selector_imag_blue);
        }
    }

    private PageScrollListener pageScrollListener = new AblumShareActionListener(this);

    private void updateDotVisibility(AblumPhotoDTO albumPhotoDTO) {
        // Without a championship, the dot shows only for admins who have not dismissed it. With
        // one, it shows when there is no cached page, when the cached page had no championship, or
        // when the cached ended flag differs from the new one. Because applyFirstPage calls this
        // before caching, the comparison is with the previous response.
        if (albumPhotoDTO.getChampionship() == null) {
            if (albumPhotoDTO.isAdmin() && dotEnabled)
                dotView.setVisibility(View.VISIBLE);
        } else {
            if (StringUtils.isNotEmpty(
                    AlbumUtils.getCachedString(photoListKey))) {
                AblumPhotoDTO albumPhotoDTO1 = GsonUtils.fromJson(AlbumUtils.getCachedString(photoListKey), AblumPhotoDTO.class);
                if (albumPhotoDTO1.getChampionship() == null) {
                    dotView.setVisibility(View.VISIBLE);
                } else if (albumPhotoDTO1.getChampionship().getEnded() != albumPhotoDTO.getChampionship().getEnded()) {
                    dotView.setVisibility(View.VISIBLE);
                }
            } else {
                dotView.setVisibility(View.VISIBLE);
            }
        }
    }

    private void hideDot() {
        // dotEnabled goes false only when a visible dot is actually hidden.
        if (dotView.getVisibility() == View.VISIBLE) {
            dotView.setVisibility(View.GONE);
            dotEnabled = false;
        }
    }

    final int getVisibleBottom() {
        Rect rect = new Rect();
        // The bottom of the visible window frame moves up while the soft keyboard is open.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.bottom;
    }

    final void confirmInform(int status) {
        AlbumUtils.confirmInformPhoto(this, status);
    }

    private void updateMembershipChanges(final AblumPhotoDTO albumDTO) {
        // Empty or null name lists produce empty hints; the list is redrawn only when someone
        // joined or left.
        if (albumDTO.getRecentMemebershipChanges() != null) {
            List<String> joined = albumDTO.getRecentMemebershipChanges().getJoined();
            List<String> left = albumDTO.getRecentMemebershipChanges().getLeft();
            postListAdapter.setFirstHint(formatMembershipChanges(joined, false));
            postListAdapter.setSecondHint(formatMembershipChanges(left, true));
            if (CollectionUtils.isNotEmpty(joined) || CollectionUtils.isNotEmpty(left))
                postListAdapter.notifyDataSetChanged();
        } else {
            postListAdapter.setFirstHint("");
            postListAdapter.setSecondHint("");
        }
    }

    void applyPhotoPage(AblumPhotoDTO albumDTO) {
        List<PostsInfo> list = albumDTO.getPosts(), list2 = albumDTO.getMostLikedPosts();
        // The order matters: incoming posts are trimmed against the current posts, and most-liked
        // duplicates are removed before appending, so a post is not listed twice.
        AlbumUtils.trimPostsBefore(list, posts);
        removeMostLikedPosts(list2);
        posts.addAll(list);
        mostLikedPosts.addAll(list2);
        AlbumUtils.prependPhotoGroup(list2, likedPhotoItems);
        AlbumUtils.prependPhotoGroup(list, photoItems);
        // hasNext is updated before building the photo rows, because buildPhotoList takes it as an
        // argument.
        hasNext = albumDTO.getPagination().getHas_next();
        photoItems.addAll(AppContext.getInstance().getImageManager().buildPhotoList(list, hasNext));
        likedPhotoItems.addAll(AppContext.getInstance().getImageManager().buildPhotoList(list2, hasNext));
        // The title is rewritten only when the server total differs from the count on screen.
        if (photosCount != albumDTO.getPagination().getTotal()) {
            photosCount = albumDTO.getPagination().getTotal();
            topbar.getTv_title().setText(String.format(getResources().getString(im.tupu.tupu.R.string.ablum_phots_count), photosCount));
        }
        notifyAdapters();
        updateFooterState();
    }

    /**
     * 从精选列表中移除将要重新加入的照片，避免重复
     */
    private void removeMostLikedPosts(List<PostsInfo> source) {
        // For each incoming post, up to 200 entries of mostLikedPosts are scanned from the end and
        // the first entry with the same id is removed. With 300 entries, a match at index 50 is
        // not found. If anything was removed, the liked rows are rebuilt, using the hasNext value
        // from before applyPhotoPage updates it.
        boolean mostLiked = false;
        if (CollectionUtils.isNotEmpty(source) && CollectionUtils.isNotEmpty(mostLikedPosts)) {
            for (PostsInfo info : source) {
                int key = AblumActivity.this.mostLikedPosts.size() - 1;
                int index = 0;
                while (key >= 0) {
                    if (index >= 200)
                        break;
                    if (AblumActivity.this.mostLikedPosts.get(key).getId() == info.getId()) {
                        mostLiked = true;
                        AblumActivity.this.mostLikedPosts.remove(key);
                        break;
                    }
                    key--;
                    index++;
                }
            }
        }
        if (mostLiked) {
            likedPhotoItems.clear();
            likedPhotoItems.addAll(AppContext.getInstance().getImageManager().buildPhotoList(mostLikedPosts, hasNext));
        }
    }

    void applyFirstPage(AblumPhotoDTO albumPhotoDTO) {
        List<PostsInfo> posts = albumPhotoDTO.getPosts();
        // Runs only for page 1. The group, header and cover are replaced, the background is chosen
        // from the new posts, and all four lists and the hints are cleared when posts is not
        // already empty.
        if (page == 1) {
            GroupInfo group = albumPhotoDTO.getGroup();
            groupInfo = group;
            bindGroupInfo(group);
            coverInfo = groupInfo.getCover();
            if (CollectionUtils.isNotEmpty(posts) || coverInfo != null) {
                refreshRandomPhoto(posts);
            }
            if (CollectionUtils.isNotEmpty(this.posts)) {
                postListAdapter.clearHints();
                this.posts.clear();
                likedPhotoItems.clear();
                photoItems.clear();
                mostLikedPosts.clear();
            }
            updateDotVisibility(albumPhotoDTO);
            updateMembershipChanges(albumPhotoDTO);
            if (albumPhotoDTO.getChampionship() != null) {
                // The end time is parsed after its decimals are stripped. A finished championship
                // is always stored; an unfinished one is stored, with the admin flag, only while
                // its end time has not passed.
                DateTimeZone dateTimeZone = DateTimeZone.parseFor(AlbumUtils.stripDecimals(albumPhotoDTO.getChampionship().getEndAt()));
                if (albumPhotoDTO.getChampionship().getEnded()) {
                    bestPrizeAdapter.setChampionship(albumPhotoDTO.getChampionship());
                } else {
                    if (dateTimeZone.getTime() >= System.currentTimeMillis()) {
                        bestPrizeAdapter.setChampionship(albumPhotoDTO.getChampionship());
                        bestPrizeAdapter.setAdmin(albumPhotoDTO.isAdmin());
                    }
                }
            }
            isAdmin = albumPhotoDTO.isAdmin();
            postListAdapter.setPickerEnabled(isAdmin);
            bestPrizeAdapter.setAdmin(isAdmin);
            // Saved after updateDotVisibility has read the old cache; loadCachedPage restores from
            // this copy the next time the album opens.
            AlbumUtils.cacheString(photoListKey, GsonUtils.toJson(albumPhotoDTO));
            members.clear();
            // The earliest members of the new group replace the avatar list; a null list there
            // would make addAll throw.
            members.addAll(group.getEarliestMembers());
            updateMemberAvatars(members);
            loaded = true;
        }
    }
}
