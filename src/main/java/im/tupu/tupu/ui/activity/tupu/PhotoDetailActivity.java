/*
 * Shows a list of posts as a swipeable photo pager. From it the user can edit the caption of the
 * photo on screen in a bottom input bar, open per-post menus, follow albums and share a generated
 * collage. The list is seeded from AlbumUtils.getPhotoList(). Further pages come from loadPhotos,
 * which picks a GroupApi call by photosType; its response listeners receive this activity, and
 * appendPosts adds loaded pages to the list. currentPosition is shared state: item callbacks set
 * it, and later menu and dialog actions read photos.get(currentPosition). Bus events arriving in
 * onUpdataEvent patch the list, remove a photo or close the screen.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.EarliestMemberInfo;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.PhotoPagerAdapter;
import im.tupu.tupu.ui.collage.PhotoCard;
import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.ui.dialog.ChoicenessDialog;
import im.tupu.tupu.ui.dialog.PhotoMoreDialog;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.enums.PhotosType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.ItemActionListener;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.ui.listener.PositionListener;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.ui.listener.PostsClickListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.ui.widget.CustomViewPager;
import im.tupu.tupu.ui.widget.KeyBoardScrollView;
import im.tupu.tupu.ui.widget.MessageEditText;
import im.tupu.tupu.ui.widget.ScalePageTransformer;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PhotoIntents;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.ToastShow;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends BaseSwipeBackActivity implements
        View.OnFocusChangeListener, ItemActionListener, ScrollEventListener, PositionListener,
        KeyboardListener, im.tupu.tupu.ui.widget.Observablescrollview.ScrollCallbacks {

    private static Logger logger = LoggerFactory.getLogger(PhotoDetailActivity.class);
    /**
     * Read from the "param_type" intent extra in beforeInitView. It chooses the loader in
     * loadPhotos, the adapter options in initPhotoAdapter and whether loadGroupInfo runs.
     */
    PhotosType photosType;
    String shareTarget;
    public boolean isAdmin;
    CustomViewPager photoPager;
    PhotoPagerAdapter photoAdapter;
    MessageEditText messageEdit;
    View footBar;
    View photoView;
    TextView captionView;
    FrameLayout captionLayout;
    KeyBoardScrollView itemScrollView;
    View itemView;
    /**
     * Taken from the intent in initData and passed to photoAdapter.setPosition.
     */
    int totalPhotoCount;
    int screenHeight;
    int savedScrollY;
    int savedBottom;
    /**
     * Seeded from AlbumUtils.getPhotoList() in initPhotoAdapter and grown by appendPosts.
     * Index-based handlers assume their index is valid in this list.
     */
    List<PostsInfo> photos = new ArrayList<>();
    /**
     * Next page to request. A value of -1 makes loadPhotos stop and only hide the loading
     * indicator. The initial 2 is replaced in initData by the "page" extra, which defaults to 1.
     */
    int pageNumber = 2;
    int lastPosition = 0;
    /**
     * Index of the post that menus, sharing and caption saving act on. Item callbacks set it
     * before they act.
     */
    int currentPosition = 0;
    int pendingPosition = 0;
    /**
     * Stays null unless photosType is one of the four album-related types handled in
     * loadGroupInfo.
     */
    GroupInfo group = null;
    /**
     * Only loadAblumPhotos and loadChoicenessPhotos check this flag.
     */
    boolean canLoadMore = true;
    boolean inputFocused = false;
    boolean loadingMore = false;
    /**
     * True between onPause and onResume. While true, ensureInputShown does nothing, and only then
     * are CAPTION and LIKE bus events applied.
     */
    private boolean isPaused = false;
    /**
     * Set by ensureInputShown and cleared by dismissInput, so the input bar is shown at most once
     * per open.
     */
    private boolean captionMenuShown = false;
    private boolean isPersonalAlbum = false;
    private int userId;
    /**
     * Stays 0 until loadGroupInfo sets it. The comment-count and sticky events read 0 as "accept
     * any group".
     */
    private int groupId;
    private SharePhotoDialog shareDialog;
    /**
     * Each listener object below is built with this activity.
     */
    private OnSingleClickListener sendClickListener = new PhotoDetailClickListener(this);
    private ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener(this);
    public View.OnTouchListener pagerTouchListener = new PhotoTouchListener(this);
    final Runnable showInputRunnable = new PhotoDetailScrollRunnable(this);
    private ShareResultListener collageListener = new PhotoDetailShareListener(this);
    private PostsClickListener photoActionListener = new PhotoDetailGroupListener(this);
    private ChoicenessDialog postActionDialog;
    private TextView sendButton;
    private PhotoMoreDialog photoMenuDialog;
    private PhotoCard collageGenerator;
    private RelativeLayout photoContainer;
    private PostsChangeListener postsChangeListener = new PhotoDetailPostListener(this);

    private void showShareDialog() {
        // The dialog is built on first use and reused afterwards. setExtendVisible is applied
        // after every show.
        if (shareDialog == null) {
            shareDialog = new SharePhotoDialog(this, this);
        }
        shareDialog.show();
        shareDialog.setExtendVisible(true);
    }

    private void updateRangeAsync(int postId, int commentCount) {
        // Work is done off the main thread by a runnable that holds this activity, the post id and
        // the new comment count.
        Tasks.runOnThreadPool(new PhotoRangeUpdateRunnable(this, postId, commentCount));
    }

    private void showPostMenu(PostsInfo post) {
        // A new dialog is built on each call. The sticky option is enabled only when a group is
        // known.
        postActionDialog = new ChoicenessDialog(this, isAdmin, post,
                                                new PhotoDetailActionListener(this));
        if (group != null) {
            postActionDialog.setStickiesAllowed(true);
        }
        postActionDialog.show();
    }

    private void updateCaption(PostsInfo post, int index) {
        Tasks.runOnThreadPool(new PhotoDetailPickRunnable(this, index, post));
    }

    private void updateStickiness(PostsInfo post, boolean isStickied) {
        Tasks.runOnThreadPool(new PhotoLikeStateRunnable(this, post, isStickied));
    }

    /**
     * Shows a loading indicator, then binds the current post and group to a PhotoCard that is
     * built once and reused. The result comes back through collageListener. group is null for
     * photo types that loadGroupInfo skips.
     */
    private void generateCollage(String appName) {
        UIHelper.showLoading(this, "正在生成拼图");
        if (collageGenerator == null) {
            collageGenerator = new PhotoCard(this, collageListener);
        }
        collageGenerator.bindWithGroup(photos.get(currentPosition), group);
        collageGenerator.prepareShare(appName);
    }

    void appendPosts(List<PostsInfo> loadedPhotos) {
        // The loaded page and the held list go to trimPostsBefore first. The page is then appended
        // in order and the adapter is refreshed.
        AlbumUtils.trimPostsBefore(loadedPhotos, photos);
        photos.addAll(loadedPhotos);
        photoAdapter.notifyDataSetChanged();
    }

    private boolean isSameGroup(UpdataEvent event) {
        // True when either side has no group info, so group-less events apply to every screen.
        // Example: group id 5 and event group id 7 gives false.
        return group == null || event.getGroupInfo() == null ||
                group.getId() == event.getGroupInfo().getId();
    }

    void updateChoiceness(PostsInfo post) {
        Tasks.runOnThreadPool(new PhotoLikeUpdateRunnable(this, post));
    }

    private void updateLikeStatus(PostsInfo post, int index) {
        Tasks.runOnThreadPool(new PhotoDetailRemoveRunnable(this, index, post));
    }

    private void removePhoto(PostsInfo post) {
        int postId = post.getId();
        if (CollectionUtils.isEmpty(photos)) {
            return;
        }
        //remove from list and notifydatasetChange
        if (photos.get(photoPager.getCurrentItem()).getId() == postId) {
            finish();
        } else {
            int index = AlbumUtils.indexOfPost(postId, photos);
            // A post not present in the list is ignored.
            if (index != -1) {
                int current = photoPager.getCurrentItem();
                photos.remove(index);

                if (photos.size() > 0) {
                    // The stale page is destroyed before the count changes. Outside HOME_PHOTOS
                    // the adapter's count is reset to the new list size. Example: current 4 and
                    // removed index 2 gives current item 3; removed index 6 leaves it at 4.
                    photoAdapter.destroyItem(photoPager, index, photoAdapter.pageAt(index));
                    if (photosType != PhotosType.HOME_PHOTOS) {
                        photoAdapter.setPosition(photos.size());
                    }
                    photoAdapter.notifyDataSetChanged();
                    // The photo that was on screen stays current. It moves back one slot when the
                    // removed item came before it.
                    photoPager.setCurrentItem(index < current ? current - 1 : current);
                } else {
                    // The last photo was removed, so nothing is left to show.
                    finish();
                }
            }
        }
    }

    /** Moves the pager one page back. */
    public void showPrevious() {
        photoPager.setCurrentItem(photoPager.getCurrentItem() - 1);
    }

    /** Moves the pager one page on. */
    public void showNext() {
        photoPager.setCurrentItem(photoPager.getCurrentItem() + 1);
    }

    private void openPostDetail(int postId) {
        // Hands the post id to AlbumUtils.confirmInformPhoto.
        AlbumUtils.confirmInformPhoto(this, postId);
    }

    private void showPhotoMenu(int index) {
        // Built once with the sticky option on. After each show it is refreshed for the post at
        // index with the admin and personal-album flags.
        if (photoMenuDialog == null) {
            photoMenuDialog = new PhotoMoreDialog(this, this, this);
            photoMenuDialog.setStickyAllowed(true);
        }
        photoMenuDialog.show();
        photoMenuDialog.updateForPostWithFlag(isAdmin, photos.get(index), isPersonalAlbum);
    }

    private void loadGroupInfo() {
        // Only these four types carry an "ablum_info" extra that is read. The other types leave
        // group null and groupId at 0.
        if (photosType == PhotosType.USER_PHOTOS || photosType == PhotosType.PERSONAL_ABUM ||
                photosType == PhotosType.CHOICENESS_PHOTOS ||
                photosType == PhotosType.GROUP_ABLUM) {
            group = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
            groupId = group.getId();
            photoAdapter.setFullscreen(true);
            isPersonalAlbum = AlbumUtils.getAblumType(group) == AblumType.PERSONAL_ABLUM;

            if (photosType == PhotosType.USER_PHOTOS) {
                // Takes the author of the first photo. This needs initPhotoAdapter to have filled
                // photos already.
                userId = photos.get(0).getUser().getId();
            }
        }
    }

    private void initPhotoAdapter() {
        // The adapter gets this same list object, so later appends and removals reach it after
        // notifyDataSetChanged.
        photos.addAll(AlbumUtils.getPhotoList().getList());
        photoAdapter = new PhotoPagerAdapter(this, photos, photoPager, this, this, this);
        // Zoom is turned off in album mode and for the personal, pick and user photo types.
        if (AlbumUtils.getInAblumMode() || photosType == PhotosType.PERSONAL_ABUM ||
                photosType == PhotosType.CHOICENESS_PHOTOS ||
                photosType == PhotosType.USER_PHOTOS) {
            photoAdapter.setZoomable(false);
        }
        photoAdapter.setTagListener(postsChangeListener);
    }

    final void saveCaption() {
        String newCaption = messageEdit.getText().toString();
        String oldCaption = photos.get(currentPosition).getPhoto().getCaption();
        // Three cases. Both captions empty shows a reminder and leaves the bar open. An unchanged
        // text just closes the bar, so "beach" against "beach" sends nothing. Any other change is
        // submitted.
        if (StringUtils.isEmpty(newCaption) && StringUtils.isEmpty(oldCaption)) {
            ToastShow.toastMessageView(this, R.drawable.ic_keyboard,
                                       getResources().getString(R.string.ablum_tushuo_reminder));
        } else if (StringUtils.equals(newCaption, oldCaption)) {
            dismissInput();
        } else {
            submitCaption();
        }
    }


    private void submitCaption() {
        // Uses the pager's current item, not currentPosition. The response listener receives that
        // post.
        PostsInfo currentPost = photos.get(photoPager.getCurrentItem());
        GroupApi.updatePostCaption(messageEdit.getText().toString(), currentPost.getId(),
                                   new PhotoCaptionResponseListener(this, currentPost));
    }


    final void loadPhotos() {
        if (pageNumber == -1) {
            UIHelper.hideLoading();
        } else {
            // Set before the request goes out. Types without a branch of their own only hide the
            // loading indicator.
            loadingMore = true;
            switch (photosType) {
                case USER_PHOTOS:
                    loadUserPhotos();
                    break;
                case LIKE_PHOTOS:
                    loadLikePhotos();
                    break;
                case ALL_PHOTOS:
                    loadAllPhotos();
                    break;
                case PERSONAL_ABUM:
                case GROUP_ABLUM:
                    loadAblumPhotos();
                    break;
                case CHOICENESS_PHOTOS:
                    loadChoicenessPhotos();
                    break;
                case HOME_PHOTOS:
                    loadHomePhotos();
                    break;
                default:
                    UIHelper.hideLoading();
                    break;
            }
        }
    }

    private void loadUserPhotos() {
        // userId and groupId are the ones set by loadGroupInfo.
        GroupApi.getGroupPosts(pageNumber, userId, groupId,
                              new PhotoUserResponseListener(this));
    }

    private void loadLikePhotos() {
        GroupApi.getSelfLikes(pageNumber, new PhotoLikedResponseListener(this));
    }

    private void loadAllPhotos() {
        GroupApi.getSelfPosts(pageNumber, new PhotoMyPhotosResponseListener(this));
    }

    private void loadAblumPhotos() {
        // When no more pages can be loaded, no request is sent and the loading indicator is
        // hidden.
        if (canLoadMore) {
            GroupApi.getGroupPostsPage(pageNumber, group.getId(),
                                       new AblumPhotoResponseListener(this));
        } else {
            UIHelper.hideLoading();
        }
    }

    private void loadChoicenessPhotos() {
        if (canLoadMore) {
            GroupApi.getGroupPicks(group.getId(), pageNumber,
                                   new AblumChoicenessResponseListener(this));
        } else {
            UIHelper.hideLoading();
        }
    }

    private void loadHomePhotos() {
        GroupApi.getSelfFeed(pageNumber, new PhotoListResponseListener(this));
    }

    private void bindViews() {
        messageEdit = (MessageEditText) findViewById(R.id.et_message);
        sendButton = (TextView) findViewById(R.id.tv_send);
        footBar = findViewById(R.id.rl_foot_bar);
        /**
         * 获取屏幕的高度
         */
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        // Height in pixels of the default display, from Display.getSize.
        screenHeight = point.y;
        // Focus changes of the edit go to onFocusChange, which shows or hides the soft keyboard.
        messageEdit.setOnFocusChangeListener(this);
        sendButton.setOnClickListener(sendClickListener);
        messageEdit.setListener(new PhotoDetailLoadListener(this));
        messageEdit.addTextChangedListener(new PhotoDetailInputWatcher(this));
    }

    private void showInputBar() {
        // Clearing focusability makes an already focused edit lose focus. The requestFocus below
        // then delivers a fresh focus gain to onFocusChange, which opens the keyboard again.
        if (footBar.getVisibility() == View.VISIBLE) {
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(false);
        }
        footBar.setVisibility(View.VISIBLE);
        messageEdit.setFocusable(true);
        messageEdit.setFocusableInTouchMode(true);
        messageEdit.requestFocus();
    }

    private void hideInputBar() {
        // Focusability is removed before the bar is hidden, so the gone edit cannot keep or take
        // focus.
        messageEdit.setFocusable(false);
        messageEdit.setFocusableInTouchMode(false);
        footBar.setVisibility(View.GONE);
    }


    final int getVisibleDisplayBottom() {
        Rect r = new Rect();
        // The visible frame leaves out the area covered by the soft keyboard, so this bottom is
        // smaller while the keyboard is up.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }


    private void shareCurrentPhoto() {
        // Hands the current post to AlbumUtils.confirmDeletePhoto. onDeletePhoto routes here.
        AlbumUtils.confirmDeletePhoto(this, photos.get(currentPosition));
    }

    @Override
    public void onDeletePhoto() {
        shareCurrentPhoto();
    }

    @Override
    public void onItemClick(int index) {
        currentPosition = index;
        // Passes the post, its current liked flag and its index to AlbumUtils.updatePostStatus.
        AlbumUtils.updatePostStatus(this, photos.get(index), photos.get(index).isLiked(),
                                    index);
    }


    @Override
    public void onItemViewClick(View view, int index) {
        // With the bar already open, only ensureInputShown runs, and it does nothing while
        // captionMenuShown is set.
        if (footBar.getVisibility() == View.VISIBLE) {
            ensureInputShown();
        } else {
            AlbumUtils.setDimAmountOn(this);
            // Keeps the tapped page's views for later caption and scroll handling.
            itemScrollView = (KeyBoardScrollView) view;
            currentPosition = index;
            photoView = view.findViewById(R.id.iv_photo);
            captionView = (TextView) view.findViewById(R.id.tv_caption);
            captionLayout = (FrameLayout) view.findViewById(R.id.fl_caption);

            // An existing caption is copied into the edit with the cursor at its end. A blank
            // caption leaves only a hint.
            if (!TextUtils.isEmpty(captionView.getText().toString().trim())) {
                messageEdit.setText(captionView.getText().toString());
                messageEdit.setSelection(captionView.getText().toString().length());
            } else {
                messageEdit.setHint("填写照片说明");
            }

            ensureInputShown();
            // showInputRunnable runs 20 ms after the bar is shown.
            Tasks.handler().postDelayed(showInputRunnable, 20);
        }
    }

    @Override
    public void onScrollUp() {
        // The three scroll callbacks each pick a share target: up picks Wechat, down picks
        // WechatMoments and stop picks SinaWeibo. Each then builds a collage for that target.
        shareTarget = Wechat.NAME;
        generateCollage(shareTarget);
    }

    @Override
    public void onEditCaption() {
        // PhotoDetailPlayRunnable runs on the main handler after 200 ms.
        Tasks.handler().postDelayed(new PhotoDetailPlayRunnable(this), 200);
    }

    @Override
    public void onItemLongClick(int position) {
        currentPosition = position;
        // Uses the post's first group, so the post must have at least one group.
        GroupInfo groupInfo = photos.get(position).getGroups().get(0);
        if (AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM) {

            // When a personal album has no earliest members, the post's author is set as its
            // single member. This changes the group object held by the post.
            if (CollectionUtils.isEmpty(groupInfo.getEarliestMembers())) {
                List<EarliestMemberInfo> earliestMembers = new ArrayList<>();
                EarliestMemberInfo member = new EarliestMemberInfo();
                member.setUser(photos.get(position).getUser());
                earliestMembers.add(member);
                groupInfo.setEarliestMembers(earliestMembers);
            }
            // Opens the user's own personal album directly. Albums of other users go through
            // followAblum.
            if (photos.get(position).getUser().getId() ==
                    AppContext.getInstance().getCurrentUser().getId()) {
                AlbumUtils.openPersonalAblumDefault(this, groupInfo);
            } else {
                AlbumUtils.followAblum(groupInfo, this);
            }
        } else {
            AlbumUtils.followAblumWithOptions(groupInfo, this, false, true);
        }
    }

    @Override
    public void onItemViewLongClick(View v, int index) {
        // The pressed view and index are kept before the menu opens, so menu actions apply to this
        // post.
        itemView = v;
        currentPosition = index;
        showPhotoMenu(index);
    }

    @Override
    public void onScrollDown() {
        shareTarget = WechatMoments.NAME;
        generateCollage(shareTarget);
    }


    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_photo_detail);
        AndroidUtils.setBarTranslucent(this);
        // initPhotoAdapter and loadGroupInfo branch on this value.
        photosType = (PhotosType) getIntent().getSerializableExtra("param_type");
    }

    @Override
    public void onReportPhoto() {
        openPostDetail(photos.get(currentPosition).getId());
    }

    @Override
    public void onHeaderClick(int position) {

    }

    @Override
    public void onScrollStop() {
        shareTarget = SinaWeibo.NAME;
        generateCollage(shareTarget);
    }

    @Override
    public void onRemovePhoto() {
        AlbumUtils.confirmRemovePhoto(this, group, photos.get(currentPosition));
    }

    @Override
    public void onFooterClick(int position) {
        // Opens the like list for the tapped post, passing the admin flag.
        currentPosition = position;
        PhotoIntents.startPhotoLikeList(this, photos.get(position), isAdmin);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The focused view is read before dispatch, which may move focus. hideKeyboardOnTouch gets
        // the view that had focus when the touch began.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(event);
        AlbumUtils.hideKeyboardOnTouch(this, event, v);
        return ret;
    }

    @Override
    public void onSavePhoto() {
        AlbumUtils.downloadUrl(photos.get(currentPosition).getPhoto().getUrl(), this);
    }

    @Override
    public void onItemDelete(int position) {
        currentPosition = position;
        // Opens the comment screen for the post at position.
        PhotoIntents.startPhotoCommentForPost(this, photos.get(position), isAdmin);
    }

    @Override
    public void onLookPhotos() {
        // In USER_PHOTOS mode this screen already shows one user's photos, so it closes instead of
        // opening them again.
        if (photosType == PhotosType.USER_PHOTOS) {
            finish();
        } else if (CollectionUtils.isNotEmpty(photos.get(currentPosition).getGroups())) {
            // A post with no groups has no album to open, so nothing happens for it.
            AlbumUtils.openUserPhotos(this, photos.get(currentPosition).getUser(),
                                      photos.get(currentPosition).getGroups().get(0), isAdmin);
        }
    }

    @Override
    public void onItemSelect(int index) {
        currentPosition = index;
        showShareDialog();
    }

    @Override
    public void onChoiceness() {
        PostsInfo post = photos.get(currentPosition);
        // A picked post only asks for confirmation here, and its flag is left unchanged. An
        // unpicked post is submitted to its first group and marked picked locally at once.
        if (post.isPicked()) {
            AlbumUtils.confirmRemoveChoiceness((Context) this, post);
        } else {
            AlbumUtils.submitPostToGroup((Context) this, post.getGroups().get(0), post);
            post.setPicked(true);
        }
    }

    @Override
    public void onIndexChanged(int position) {
        // Opens the profile of the post's author, with the current group and admin flag.
        AlbumUtils.openUserInfo(this, photos.get(position).getUser(), group, isAdmin);
    }


    @Override
    public void onStickies() {
        // Stickies need a group, so nothing happens for photo types without one.
        if (group != null) {
            PostsInfo post = photos.get(currentPosition);
            AlbumUtils.toggleSticky(this, group, post);
        }
    }

    /**
     * captionMenuShown keeps repeated calls from re-running showInputBar. Nothing is shown while
     * paused.
     */
    // Was marked @Override, but no interface of this screen declares it.
    public void ensureInputShown() {
        if (!isPaused && !captionMenuShown) {
            showInputBar();
            captionMenuShown = true;
        }
    }


    @Override
    protected void initData() {
        // Defaults to 0 when the extra is absent. This method relies on photoAdapter and photos
        // built in initView.
        totalPhotoCount = getIntent().getIntExtra("DATA_ACTIVITY_PHOTO_TOTAL_SIZE", 0);

        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        photoAdapter.setPosition(totalPhotoCount);

        pageNumber = getIntent().getIntExtra("page", 1);
        // Runs last, after isAdmin and pageNumber are read.
        loadGroupInfo();
    }


    @Override
    protected void initListener() {
        // The touch listener is public so other code can use the same object.
        photoPager.setOnPageChangeListener(pageChangeListener);
        photoPager.setOnTouchListener(pagerTouchListener);
        photoAdapter.setPhotoListener(photoActionListener);
    }

    @Override
    protected void initView() {
        // Everything here depends on photosType being set in beforeInitView.
        AlbumUtils.enableSwipeBack(this);
        photoContainer = (RelativeLayout) findViewById(R.id.rl_photo);
        photoPager = (CustomViewPager) findViewById(R.id.vp_photos);
        photoPager.setScanScroll(true);
        // Must run before setAdapter so the pager has an adapter with data.
        initPhotoAdapter();
        // Keeps one page on each side of the current page built.
        photoPager.setOffscreenPageLimit(1);
        photoPager.setAdapter(photoAdapter);
        // The "position" extra defaults to 0. currentPosition is synced to the pager right after.
        photoPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        photoPager.setPageTransformer(true, new ScalePageTransformer());
        currentPosition = photoPager.getCurrentItem();
        bindViews();
    }

    // Was marked @Override, but no interface of this screen declares it.
    public void dismissInput() {
        // Only acts while the bar is visible. Clearing captionMenuShown lets the next
        // ensureInputShown open the bar again.
        if (footBar.getVisibility() == View.VISIBLE) {
            captionMenuShown = false;
            hideInputBar();
            AlbumUtils.setDimAmountOff(this);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter's cache is cleared after the base class has finished destroying the
        // activity.
        photoAdapter.clearCache();
        System.gc();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus gain forces the soft keyboard open. Focus loss also makes the edit non-focusable
        // and hides the keyboard using the edit's window token.
        if (hasFocus) {
            inputFocused = true;
            imm.showSoftInput(messageEdit, InputMethodManager.SHOW_FORCED);
        } else {
            inputFocused = false;
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(false);
            imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);

        }
    }


    @Override
    protected void onPause() {
        // The caption bar is closed first. isPaused then blocks ensureInputShown and lets CAPTION
        // and LIKE events apply.
        dismissInput();
        MobclickAgent.onPause(this);
        isPaused = true;
        super.onPause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        isPaused = false;
        MobclickAgent.onResume(this);
    }

    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        // Subscribed through Otto's @Subscribe. CAPTION and LIKE updates apply only while paused,
        // and CHOICENESS is skipped in PERSONAL_ABUM. DELETE_MEMBER ignores the group and closes
        // the screen for the current user or when photos were deleted.
        switch (event.getType()) {
            case CAPTION:
                if (isPaused && isSameGroup(event)) {
                    updateCaption(event.getPostsInfo(), event.getIndex());
                }
                break;
            case LIKE:
                if (isPaused && isSameGroup(event)) {
                    updateLikeStatus(event.getPostsInfo(), event.getIndex());
                }
                break;
            case CHOICENESS:
                if (isSameGroup(event)) {
                    if (photosType != PhotosType.PERSONAL_ABUM) {
                        updateChoiceness(event.getPostsInfo());
                    }
                }
                break;
            case DELETE_PHOTO:
                if (isSameGroup(event)) {
                    removePhoto(event.getPostsInfo());
                }
                break;
            case DELETE_MEMBER:
                if (event.getUserId() == AppContext.getInstance().getCurrentUser().getId() ||
                        event.isDeletePhoto()) {
                    finish();
                }
                break;
            case DELETE_ABLUM:
                if (isSameGroup(event)) {
                    finish();
                }
                break;
            case PHOTO_COMMENT_COUNT:
                // A groupId of 0 accepts the event from any group.
                if (groupId == 0 || groupId == event.getGroupId()) {
                    updateRangeAsync(event.getPostsInfo().getId(), event.getCommentCount());
                }

                break;
            case PERSONAL_ABLUM_LIVE:
                if (groupId == event.getGroupInfo().getId()) {
                    group.setLive(event.getLive());
                }
                break;
            case ABLUM_STICKIER:
                // The second argument is true only for a matching group. Example: groupId 0 with
                // event group 9 passes false, and groupId 9 with event group 9 passes true.
                if (groupId == 0 || groupId == event.getGroupInfo().getId()) {
                    updateStickiness(event.getPostsInfo(), groupId == event.getGroupInfo().getId());
                }
                break;
            default:
                break;
        }
    }
}
