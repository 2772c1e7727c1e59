/*
 * Shows one album's posts in a pull-to-zoom list that switches between three adapters over shared
 * lists: tab 0 reads posts, tab 1 reads photos and tab 2 reads likedPhotos, with the last two
 * rebuilt from posts and mostLikedPosts through the app's photo-list helper. Startup runs
 * beforeInitView (group from the intent), then initView (adapters, header, input bar, popup), then
 * initData (cached JSON, uploader start, tab restore). Page requests go through loadPhotos to
 * GroupApi, and onGroupLoaded and appendPhotos take the returned data into the header, cover and
 * lists. Bus events, uploader callbacks and adapter item callbacks change the same group, lists
 * and selectedIndex. A bottom input bar edits the caption of the post at selectedIndex and saves
 * the list scroll position while it is open.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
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
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.AblumPhotoDTO;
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
import im.tupu.tupu.ui.widget.EmojiText;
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
import io.galvafen.library.util.gson.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 相册页
 */
public class PersonalAblumActivity extends BaseSwipeBackActivity implements View.OnClickListener, View.OnFocusChangeListener,
        PullToZoomListViewEx.OnRefreshListener, PullToZoomListViewEx.OnkeyboardListener, ImageUploadListener, ItemActionListener,
        DoubleClickListener {

    private static Logger logger = LoggerFactory.getLogger(PersonalAblumActivity.class);

    /**
     * Row data for tab 2, always derived from mostLikedPosts through toPhotoList; removeLiked
     * clears and rebuilds it whenever a featured post is dropped.
     */
    List<PhotoListDTO> likedPhotos = new ArrayList<>();

    /**
     * Row data for tab 1, derived from posts; fillPhotoList and onGroupLoaded clear it before it
     * is filled again.
     */
    List<PhotoListDTO> photos = new ArrayList<>();
    /**
     * Raw posts in load order; tab 0 reads this list directly, and selectedIndex, randomIndex and
     * the item callbacks all index into it, so removing entries shifts those indices.
     */
    List<PostsInfo> posts = new ArrayList<>();
    /**
     * Featured posts behind tab 2; its first entry also feeds getCoverUrl and openGroupInfo.
     */
    List<PostsInfo> mostLikedPosts = new ArrayList<>();

    /**
     * Refilled from group in onGroupLoaded; showMembers only ever reads element 0.
     */
    List<EarliestMemberInfo> earliestMembers = new ArrayList<>();
    /**
     * Starts at -1 so the first switchTab call never returns early; 0, 1 and 2 select
     * photoAdapter, listAdapter and likesAdapter, and notifyAdapters does nothing while it is -1.
     */
    int currentTab = -1;
    /**
     * Index into posts of the post being edited or acted on; set by the item callbacks and also
     * compared with randomIndex in refreshCover.
     */
    int selectedIndex = 0;

    ImageGroup imageGroup;

    /**
     * Pixel size of dp_12, handed to the tab 1 and tab 2 adapters.
     */
    private int itemSpacing = 0;

    int inputHeight = 0;
    /**
     * One-based page number for GroupApi; onRefresh resets it to 1, onLoadMore increments it, and
     * onGroupLoaded only acts when it is 1.
     */
    int page = 1;
    // 随机数实例
    private Random random;
    // 背景图缓存的下标
    int randomIndex = -1;
    // 屏幕高度
    int screenHeight, keyboardHeight;

    /**
     * The list widget whose header is built in initHeader and whose adapter switchTab swaps.
     */
    PullToZoomListViewEx listView;

    private Topbar topbar;

    private LinearLayout headerView;
    private View footerView;
    TextView footerText;

    ImageView loadingImage;
    private ImageView likeImage;
    private ImageButton defaultButton;
    private ImageButton rectangleButton;
    private TextView nameText;
    private TextView memberCountText;
    private LinearLayout memberLayout;
    private ImageView liveImage;

    /**
     * Adapter for tab 1; it also receives upload progress through onProgress.
     */
    PhotoUploadAdapter listAdapter;
    // 最精彩适配器
    private BestPrizeAdapter likesAdapter;
    /**
     * Adapter for tab 0, built over posts with this activity as its item listener.
     */
    PostListAdapter photoAdapter;

    ImageView backgroundImage;

    private RelativeLayout likesLayout;

    private LoadScrollListener scrollListener;

    /**
     * Built in loadCachedData from ablumId and userId, so loadCachedData must run before
     * onGroupLoaded writes the fresh page-one JSON under the same key.
     */
    String cacheKey;

    /**
     * Screen Y of the clicked item when editing starts, read from getLocationOnScreen;
     * scrollDistance is reset to 0 at the same moment.
     */
    int touchY = 0;
    int scrollDistance = 0;

    AnimationDrawable loadingAnimation;

    // 保存滑动位置信息
    int savedIndex = 0;
    /**
     * Filled in onItemViewClick before the input bar opens; hideKeyboard posts
     * RestoreScrollPositionTask before the bar is hidden.
     */
    int savedScrollY = 0;

    /**
     * has_next of the last loaded page; it gates onLoadMore and the footer text and is passed into
     * every toPhotoList conversion.
     */
    private boolean hasNext = false;

    /**
     * Guards showKeyboard so repeated calls do not run showInput again until hideKeyboard clears
     * it.
     */
    private boolean keyboardShown = false;

    /**
     * Mirrors the edit box focus as reported to onFocusChange.
     */
    boolean inputFocused = false;

    /**
     * Upload driver; this activity becomes its listener in beforeInitView and the listener is
     * cleared in onDestroy.
     */
    ImageUploader presenter = new ImageUploader();

    /**
     * Counts recursive pickRandomCover attempts for the current pick and is reset to 0 whenever a
     * cover is finally set.
     */
    private int retryCount = 0;

    /**
     * group must be read here, before the layout is set, because initView and initData both
     * dereference it (likesAdapter.setGroup, group.getId()).
     */
    @Override
	protected void beforeInitView() {
        group = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
        presenter.setListener(this);
		setContentView(R.layout.activity_ablum);
        AndroidUtils.setBarTranslucent(this);
    }

    /**
     * Links the tab 0 and tab 1 adapters through BitmapCompressor, redraws only the visible tab,
     * then reloads from page one.
     */
    public void bindAdapters() {
        BitmapCompressor.linkAdapters(listAdapter, photoAdapter);
        notifyAdapters();
        onRefresh();
    }

    /**
     * Animates alpha over 300 ms through the keyframes 0.8, 0.8, 1.0, so the view stays dimmed for
     * the first half of the animation fraction and then returns to fully opaque.
     */
    public void completePropertyValuesHolder(final View view) {
        PropertyValuesHolder pvh4 = PropertyValuesHolder.ofFloat("alpha", 0.8f, 0.8f, 1.0f);

        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, pvh4);
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Mirror of completePropertyValuesHolder: alpha goes from 1.0 to 0.8 in the first half of the
     * 300 ms and then holds at 0.8.
     */
    public void starteropertyValuesHolder(final View view) {
        PropertyValuesHolder pvh1 = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.8f, 0.8f);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(view, pvh1);
        animator2.setDuration(300);
        animator2.start();
    }

    /**
     * Called once from initData and again on every GroupProgressEvent, so the uploader reloads its
     * image groups each time.
     */
    public void startPresenter() {
        presenter.loadGroupImages();
    }

    /**
     * 加载缓存的照片
     */
    @Override
    protected void initData() {
        // userId and ablumId are set first because loadCachedData and showFirstOpenTip build keys
        // from them; cached posts are shown before the uploader starts, and restoreTab then picks
        // the first adapter while currentTab is still -1.
        userId = AppContext.getInstance().getCurrentUser().getId();
        ablumId = group.getId();

        listView.getRefreshListView().setSelector(R.color.transparent);

        loadCachedData();
        startPresenter();
        restoreTab();

        scrollListener = new LoadScrollListener(true, false, GImageLoader.getInstance());
        listView.setLoadScrollListener(scrollListener);

        showFirstOpenTip();

        // Registers the open album id; onDestroy removes the same id.
        AlbumUtils.addAblumId(ablumId);
    }

	/**
	 * The left title button, background image and member count go through singleClickListener, the
	 * remaining buttons through onClick; all three adapters share one postsChangeListener.
	 */
	@Override
    protected void initListener() {
        listView.setOnRefreshListener(this);

        topbar.getTv_title_right().setOnClickListener(this);
        topbar.getTv_title_left().setOnClickListener(singleClickListener);

        backgroundImage.setOnClickListener(singleClickListener);
        memberCountText.setOnClickListener(singleClickListener);
        topbar.setOnClickListener(this);
        defaultButton.setOnClickListener(this);
        rectangleButton.setOnClickListener(this);
        likesLayout.setOnClickListener(this);
        listView.setOnkeyboardListener(this);

        photoAdapter.setPostsChangeListener(postsChangeListener);
        listAdapter.setPostsChangeListener(postsChangeListener);
        likesAdapter.setPostsChangeListener(postsChangeListener);
	}

    /**
     * listView has to be found before the adapters are built because they take its pull root view;
     * the right title button stays hidden until updateTopbarButton knows whether the user is an
     * admin.
     */
    @Override
	protected void initView() {
        random = new Random();
        listView = (PullToZoomListViewEx) findViewById(R.id.lv_album_list);
        topbar = (Topbar) findViewById(R.id.topbar);

        photoAdapter = new PostListAdapter(this, posts, this, listView.getPullRootView());
        photoAdapter.setActivity(this);

        itemSpacing = getResources().getDimensionPixelSize(R.dimen.dp_12);

        listAdapter = new PhotoUploadAdapter(this, photos, positionCallback, itemSpacing, listView.getPullRootView());
        likesAdapter = new BestPrizeAdapter(this, likedPhotos, positionCallback, itemSpacing);
        likesAdapter.setGroup(group);
        likesAdapter.setActivity(this);
        likesAdapter.setCountdownEnabled(false);
        initHeader();
        initInput();
        initPopup();

        AlbumUtils.hideView(topbar.getTv_title_right());
        updateLiveIcon();
	}

    /**
     * Request 2 hands a multi-select result to handleSelectResult; request 3 sends the first
     * picked path to the cropper as request 2028 with max size 1080; request 2028 uploads the
     * cropped file as the cover, so a cover change runs 3 then 2028.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2:
                if (resultCode == Activity.RESULT_OK) {
                    handleSelectResult(data);
                }
                break;
            case 3: {
                if (resultCode == Activity.RESULT_OK) {
                    // Only the first selected entry is used, and it is cast to a String path.
                    List<Object> mResults = (ArrayList<Object>) data.getSerializableExtra("select_result");
                    ClipImageBuilder.from(this)
                            .setSource((String) mResults.get(0))
                            .setOutput(PhotoUtil.getImageFile().getPath())
                            .setMaxSize(1080)
                            .setRequestCode(2028)
                            .start();
                }
            }
            break;
            case 2028:
                if (resultCode == Activity.RESULT_OK && data != null && requestCode == 2028) {
                    String path = ClipImageBuilder.getOutputPath(data);
                    if (path != null) {
                        uploadCover(path);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The right title button has three outcomes: admins toggle the add popup, non-subscribers
     * subscribe, subscribers get the share menu. The header buttons map to tabs 0, 1 and 2, and a
     * topbar tap is passed to AlbumUtils.handleDoubleClick with this activity as the double-click
     * listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_title_right: {
                if (isAdmin)
                	togglePopup();
                else {
                    // 未订阅，没有权限修改图片
                    if (!group.isSubscribed()){
                        subscribeGroup();
                    } else {
                        showMenu();
                    }
                }
            }
            break;
            case R.id.iv_default: {
                switchTab(0);
            }
            break;
            case R.id.iv_rectangle: {
                switchTab(1);
            }
            break;
            case R.id.topbar: {
                AlbumUtils.handleDoubleClick(v, this);
            }
            break;
            case R.id.rl_likes: {
                switchTab(2);
            }
            break;
            default:
                break;
        }
    }

    // 操作菜单
    final void showMenu() {
        // The dialog is created once and reused; the extend and choose-photo entries appear only
        // when posts holds at least two posts, so with a single post both are hidden.
        if (menuDialog == null) {
            menuDialog = new SharePhotoDialog(this, pageScrollListener);
        }
        menuDialog.show();
        if (posts.size() >= 2) {
            menuDialog.setExtendVisible(true);
        } else {
            menuDialog.setExtendVisible(false);
        }
        menuDialog.setShareQrcodeVisible(true);
        menuDialog.setChoosePhotoVisible(posts.size() >= 2);
    }

    // 分享
    final void showShareDialog() {
        // Created lazily on first use and reused afterwards, with the joint and link labels fixed
        // at creation.
        if (shareDialog == null) {
            shareDialog = new SharePhotoDialog(
                    PersonalAblumActivity.this, getString(R.string.personal_ablum_share_joint),
                    getString(R.string.personal_ablum_share_link), shareDialogListener
            );
        }
        shareDialog.show();
    }

    // 获取封面URL
    final String getCoverUrl() {
        // Returns the photo URL of the first featured post, or null when mostLikedPosts is empty.
        String url = null;
        if (CollectionUtils.isNotEmpty(mostLikedPosts)) {
            url = mostLikedPosts.get(0).getPhoto().getUrl();
        }
        return url;
    }

    // 返回或返回主页
    final void finishOrGoMain() {
        // When this is the only activity on the AppManager stack, MainActivity is started before
        // finishing, so leaving the album lands on the main screen.
        if (AppManager.getActivityStack().size() == 1) {
            startActivity(new Intent(PersonalAblumActivity.this, MainActivity.class));
            finish();
        } else {
            finish();
        }
    }

    // 更新按钮状态
    final void updateTopbarButton() {
        // Admins get the add icon and visible adapter headers; others get share or subscribe
        // depending on subscription, hidden headers and a dp_9 right padding. setBounds is needed
        // because setCompoundDrawables draws with the drawable's own bounds. Both list adapters
        // are notified whichever tab is showing.
        Drawable drawableRight;
        // 是管理员
        if (isAdmin) {
            drawableRight = getResources().getDrawable(R.drawable.ic_add_blue);
            photoAdapter.setHeaderShown(true);
            listAdapter.setHeaderVisible(true);
        } else {
            // 是否关注此相册
            if (group.isSubscribed()) {
                drawableRight = getResources().getDrawable(R.drawable.ic_share);
            } else {
                drawableRight = getResources().getDrawable(R.drawable.ic_subscribe);
            }
            photoAdapter.setHeaderShown(false);
            listAdapter.setHeaderVisible(false);
            topbar.getTv_title_right().setPadding(topbar.getTv_title_right().getPaddingLeft(),
                    0, (int) getResources().getDimension(R.dimen.dp_9), 0);
        }
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        topbar.getTv_title_right().setCompoundDrawables(null, null, drawableRight, null);
        AlbumUtils.showView(topbar.getTv_title_right());
        photoAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 订阅
     */
    private void subscribeGroup() {
        // Adds the current user to this album; SubscribeResponseListener handles the reply.
        GroupApi.addGroupMember(ablumId, AppContext.getInstance().getCurrentUser().getId(), new SubscribeResponseListener(this));
    }

    /**
     * Reuses the share dialog layout as a cover picker: the QR code and moments entries are hidden
     * and the WeChat entry is relabelled each time it is shown.
     */
    final void showCoverDialog() {
        if (coverDialog == null) {
            coverDialog = new SharePhotoDialog(PersonalAblumActivity.this, new PhotoPickCallback(this));
        }
        coverDialog.show();
        AlbumUtils.hideView(coverDialog.getAblumQrcodeText());
        AlbumUtils.hideView(coverDialog.getMomentsText());
        coverDialog.getWechatText().setText("更改相册封面");
    }

    /**
     * 显示创建相册提示
     */
    private void showFirstOpenTip() {
        // Skips when either config key exists. It shows only when the intent carries class_name or
        // the current user is the first earliest member; the per-album key is written before the
        // dialog, so the tip is offered at most once per album, and only when live is not enabled.
        if (Config.containsKey("create_ablum_live" + userId) ||
                Config.containsKey("first_open_personal_ablum_" + ablumId)) {
            return;
        } else {
            if (!StringUtils.isEmpty(getIntent().getStringExtra("class_name")) ||
                    (!CollectionUtils.isEmpty(group.getEarliestMembers()) && group.getEarliestMembers().get(0).getUser().getId()
                            == AppContext.getInstance().getCurrentUser().getId())) {
                Config.putString("first_open_personal_ablum_" + ablumId, "true");

                if (!StringUtils.equals("enabled", group.getLive())) {
                    new AblumHintDialog(this, new LiveDialogCallback(this)).show();
                }
            }
        }
    }

    /**
     * 直播标志显示或隐藏
     */
    void updateLiveIcon() {
        // The live badge is visible only when group.getLive() equals "enabled".
        if (StringUtils.equals("enabled", group.getLive())) {
            AlbumUtils.showView(liveImage);
        } else {
            AlbumUtils.hideView(liveImage);
        }
    }

    /**
     * 同步相册
     */
    final void syncGroup() {
        // Turns live on for this group; LiveOpenListener handles the reply.
        GroupApi.setGroupLive(group, true, new LiveOpenListener(this));
    }

    /**
     * 更新列表Adapter
     */
    final void updateAdapterData() {
        // Publishes page, hasNext and the active list into the shared AlbumUtils photo list; tab 2
        // publishes mostLikedPosts and every other tab publishes posts.
        AlbumUtils.getPhotoList().setPage(page);
        AlbumUtils.getPhotoList().setHasNext(hasNext);
        if (currentTab == 2) {
            AlbumUtils.getPhotoList().setList(mostLikedPosts);
        } else {
            AlbumUtils.getPhotoList().setList(posts);
        }
    }

    /**
     * 显示上传时的分享提示，有且只显示一次分享提示
     */
    final void showUploadShareTip() {
        // Shows only while the key is absent and the activity is not paused; this method does not
        // write the key itself.
        if (!Config.containsKey("personal_upload_share" + userId) && !paused) {
            AblumHintDialog dialog = new AblumHintDialog(PersonalAblumActivity.this, new ShareMomentsCallback(this));
            dialog.show();
            dialog.showHint(2);
        }
    }

    /**
     * 更新评论数量
     */
    private void updateCommentCount(int postId, int commentCount) {
        // Runs ApplyToPostsTask on the thread pool with the post id and new comment count.
        Tasks.runOnThreadPool(new ApplyToPostsTask(this, postId, commentCount));
    }

    /**
     * The item is inflated with no parent, so it has no layout params until addView gives it
     * LinearLayout defaults; that is why addView comes before the cast. The avatar is a
     * width-by-width square with a left margin.
     */
    private void addMemberAvatar(int width, int margin, List<EarliestMemberInfo> earliestMembers) {
        ImageView imageButton = (ImageView) LayoutInflater.from(PersonalAblumActivity.this).inflate(
                R.layout.item_ablum_member_image, null);
        memberLayout.addView(imageButton);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageButton.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        layoutParams.setMargins(margin, 0, 0, 0);
        imageButton.setLayoutParams(layoutParams);
        imageButton.setOnClickListener(new MemberClickListener(this));
        String url = AlbumUtils.avatarOrDefault(earliestMembers.get(0).getUser().getHeadimgurl());
        // The URL stored in the tag skips reloading the same avatar; a freshly inflated view has a
        // null tag, so here the image always loads.
        if (imageButton.getTag() == null || !StringUtils.equals(imageButton.getTag().toString(), url)) {
            imageButton.setTag(url);
            GImageLoader.getInstance().displayImage(url, imageButton, PostListUpdater.getAvatarOptions());
        }
    }

    /**
     * 更新标题
     */
    final void updateTitle() {
        // Formats the title from the first earliest member's pronoun and totalPhotos; without
        // members it falls back to a fixed title.
        if (CollectionUtils.isNotEmpty(group.getEarliestMembers())) {
            topbar.getTv_title().setText(String.format(getResources().getString(R.string.personal_ablum_phots_count),
                    AlbumUtils.pronounFor(group.getEarliestMembers().get(0).getUser()), totalPhotos));
        } else {
            topbar.getTv_title().setText("TA的相册");
        }

    }

    /**
     * With cached JSON, admin state, posts, top bar, members and cover are restored before any
     * network reply; group's earliest members are filled from cache only when empty. updateHeader
     * runs either way, and RefreshMembersTask is posted to memberLayout so it runs from the UI
     * message queue after this method returns.
     */
    private void loadCachedData() {
        cacheKey = "ablum_photo_list" + ablumId + "_" + userId;
        String json = AlbumUtils.getCachedString(cacheKey);
        if (StringUtils.isNotEmpty(json)) {
            AblumPhotoDTO photoListDTO = GsonUtils.fromJson(json, AblumPhotoDTO.class);
            isAdmin = photoListDTO.isAdmin();
            photoAdapter.setPickerEnabled(isAdmin);
            appendPhotos(photoListDTO);
            updateTopbarButton();
            if (CollectionUtils.isEmpty(group.getEarliestMembers())) {
                group.setEarliestMembers(photoListDTO.getGroup().getEarliestMembers());
            }
            cover = photoListDTO.getGroup().getCover();
        }
        updateHeader(group);

        memberLayout.post(new RefreshMembersTask(this));
    }

    /**
     * New posts go through AlbumUtils.trimPostsBefore against the current posts and the featured
     * list through removeLiked before both are appended; hasNext is read before the conversions
     * because toPhotoList takes it. The title is redrawn only when the pagination total differs
     * from totalPhotos.
     */
    void appendPhotos(AblumPhotoDTO photoListDTO) {
        List<PostsInfo> postsInfoList = photoListDTO.getPosts();
        List<PostsInfo> postsFeaturedlist = photoListDTO.getMostLikedPosts();

        AlbumUtils.trimPostsBefore(postsInfoList, posts);
        // 删除精彩图片中重复数据
        removeLiked(postsFeaturedlist);

        posts.addAll(postsInfoList);
        mostLikedPosts.addAll(postsFeaturedlist);

        AlbumUtils.prependPhotoGroup(postsFeaturedlist, likedPhotos);
        AlbumUtils.prependPhotoGroup(postsInfoList, photos);

        hasNext = photoListDTO.getPagination().getHas_next();
        photos.addAll(AppContext.getInstance().getPhotoListHelper().toPhotoList(postsInfoList, hasNext));
        likedPhotos.addAll(AppContext.getInstance().getPhotoListHelper().toPhotoList(postsFeaturedlist, hasNext));

        // 相册图片总数发生变化，更新状态
        if (totalPhotos != photoListDTO.getPagination().getTotal()) {
            totalPhotos = photoListDTO.getPagination().getTotal();
            updateTitle();
        }

        notifyAdapters();

        updateEmptyState();
    }

    /**
     * 从精彩图片中移除与新数据重复的帖子，每条最多向前比对200条
     */
    private void removeLiked(List<PostsInfo> list) {
        // For each new featured post, mostLikedPosts is scanned backwards from its end for at most
        // 200 entries and the first id match is removed. With 500 entries and a match at index
        // 250, the scan stops at index 300 and the match stays. likedPhotos is rebuilt only when
        // something was removed.
        boolean removed = false;
        if (CollectionUtils.isNotEmpty(list) && CollectionUtils.isNotEmpty(mostLikedPosts)) {
            for (PostsInfo info : list) {
                int i = mostLikedPosts.size() - 1;
                int count = 0;
                for (; i >= 0 && count < 200; i--, count++) {
                    if (mostLikedPosts.get(i).getId() == info.getId()) {
                        mostLikedPosts.remove(i);
                        removed = true;
                        break;
                    }
                }
            }
        }
        if (removed) {
            likedPhotos.clear();
            likedPhotos.addAll(AppContext.getInstance().getPhotoListHelper().toPhotoList(mostLikedPosts, hasNext));
        }
    }

    /**
     * Returns when there are no members or memberLayout already has children, so the avatar and
     * name are added at most once; the avatar is dp_32 square with a dp_10 margin.
     */
    void showMembers(List<EarliestMemberInfo> earliestMembers) {
        if (CollectionUtils.isEmpty(earliestMembers) || memberLayout.getChildCount() > 0) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.dp_32);
        int margin = getResources().getDimensionPixelSize(R.dimen.dp_10);

        addMemberAvatar(size, margin, earliestMembers);
        addMemberName(margin, earliestMembers);

    }
    /**
     * As in addMemberAvatar, addView must come first so the layout params exist; the text size is
     * given in pixels because it comes from getDimensionPixelSize.
     */
    private void addMemberName(int margin, List<EarliestMemberInfo> earliestMembers) {
        EmojiText nameText = new EmojiText(PersonalAblumActivity.this);
        nameText.setText(earliestMembers.get(0).getUser().getNickname());
        memberLayout.addView(nameText);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) nameText.getLayoutParams();
        layoutParams.setMargins(margin, 0, getResources().getDimensionPixelSize(R.dimen.dp_20), 0);
        nameText.setLayoutParams(layoutParams);
        nameText.setTextColor(getResources().getColor(R.color.blue));
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_15));
        nameText.setOnClickListener(new MemberClickListener(this));
    }
    /**
     * A null group is ignored. totalPhotos is overwritten with postsCount before updateTitle reads
     * it, and the member count string goes through Html.fromHtml because the resource holds
     * markup.
     */
    void updateHeader(GroupInfo group) {
        if (group != null) {
            // 更新标题栏
            totalPhotos = group.getPostsCount();

            if (StringUtils.isNotEmpty(group.getName())) {
                nameText.setVisibility(View.VISIBLE);
                nameText.setText(group.getName());
            } else {
                nameText.setVisibility(View.GONE);
            }
            updateTitle();

            memberCountText.setText(Html.fromHtml(getResources().getString(
                    R.string.personal_ablum_member_count, group.getMembersCount())));
        }
    }

    /**
     * Header height is dp_105 plus 0.6 of the screen width: on a 1080 px wide screen where dp_105
     * is 315 px, that gives 315 + 648 = 963 px. The loading animation starts at once and the
     * footer is added to the inner list, not to the wrapper.
     */
    private void initHeader() {
        // --headerView
        headerView = (LinearLayout) listView.getHeaderView();
        int margin = getResources().getDimensionPixelOffset(R.dimen.dp_105);
        // 头部图片高度为屏幕宽度的0.6倍
        headerHeight = margin + (int) (AndroidUtils.getScreenWidth(this) * 0.6);

        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);

        loadingImage = (ImageView) headerView.findViewById(R.id.iv_loading);
        likeImage = (ImageView) headerView.findViewById(R.id.iv_like);

        defaultButton = (ImageButton) headerView.findViewById(R.id.iv_default);
        rectangleButton = (ImageButton) headerView.findViewById(R.id.iv_rectangle);

        nameText = (TextView) headerView.findViewById(R.id.tv_ablum_name);
        memberCountText = (TextView) headerView.findViewById(R.id.tv_member_count);
        memberLayout = (LinearLayout) headerView.findViewById(R.id.ll_member);

        rectangleButton = (ImageButton) headerView.findViewById(R.id.iv_rectangle);
        backgroundImage = (ImageView) headerView.findViewById(R.id.iv_ablum_bg);

        likesLayout = (RelativeLayout) headerView.findViewById(R.id.rl_likes);
        liveImage = (ImageView) headerView.findViewById(R.id.iv_live);

        loadingAnimation = (AnimationDrawable) getResources().getDrawable(R.anim.tupu_loading);

        loadingImage.setImageDrawable(loadingAnimation);

        loadingAnimation.start();

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams
                (AndroidUtils.getScreenWidth(this), headerHeight);
        listView.setHeaderLayoutParams(layoutParams);

        footerView.setBackgroundResource(R.color.bg_grey);
        listView.getRefreshListView().addFooterView(footerView);
    }

    /**
     * The "ablum_tab" intent extra wins; otherwise the tab saved by onDestroy is used, and tab 1
     * is the default. Both strings go through Integer.parseInt, which throws on a non-numeric
     * value.
     */
    private void restoreTab() {

        // 点击底部“更多”后恢复点击前显示的列表类型
        String tab = getIntent().getStringExtra("ablum_tab");
        if (StringUtils.isNotEmpty(tab)) {
            switchTab(Integer.parseInt(tab));
            return;
        }

        // 切屏和回到桌面后恢复切屏和回到桌面前显示的列表类型
        // 切换列表时将列表type存储
        String tabType = AlbumUtils.getCachedString("ablum_history_key" + ablumId);
        if (StringUtils.isEmpty(tabType)) {
            switchTab(1);
        } else {
            switchTab(Integer.parseInt(tabType));
        }
    }

    /**
     * 切换列表类型
     *
     * @param index 列表类型，2：最精彩
     */
    private void switchTab(int index) {
        // Same-tab calls return early. All three header buttons are deselected first; an index
        // outside 0 to 2 leaves them all deselected while keeping the previous adapter and
        // currentTab. The list then jumps to the top and the footer state is recomputed.
        if (currentTab == index) {
            return;
        }
        defaultButton.setSelected(false);
        likeImage.setSelected(false);
        rectangleButton.setSelected(false);
        listView.setDividerHeight(0);
        switch (index) {
            case 0:
                defaultButton.setSelected(true);
                listView.setAdapter(photoAdapter);
                currentTab = 0;
                break;
            case 1:
                rectangleButton.setSelected(true);
                listView.setAdapter(listAdapter);
                currentTab = 1;
                break;

            case 2:
                likeImage.setSelected(true);
                listView.setAdapter(likesAdapter);
                currentTab = 2;
                break;

            default:
                break;
        }

        listView.setSelectionFromTop();

        updateEmptyState();
    }

    // 获取封面
    CoverInfo cover;
    /**
     * Created on the first createCollage call and reused afterwards.
     */
    private PhotoCard collageHelper;
    // 相册id
    private int ablumId;
    // 保存用户id
    int userId;
    // 选图模式，是否为分享
    int shareDataType;
    /**
     * Not read or written anywhere in this class.
     */
    String selectedPlatform;
    /**
     * Computed once in initHeader and used for the header layout params.
     */
    private int headerHeight;
    /**
     * Set from group.getPostsCount in updateHeader and from the pagination total in appendPhotos,
     * and shown in the title.
     */
    int totalPhotos;
    /**
     * Id of the post used as the random cover, so findRandomIndex can find it again after the list
     * changes; -1 when there is none.
     */
    private int randomPostId;
    /**
     * Each dialog is created on first use and kept for reuse.
     */
    private SharePhotoDialog coverDialog, shareDialog, moreDialog, menuDialog;
    private ChoicenessDialog photoDialog;

    /**
     * These listener objects are built at field initialisation with a reference to this activity
     * and are handed to dialogs and adapters later.
     */
    private ScrollEventListener moreListener = new ShareTargetListener(this);
    private PageScrollListener pageScrollListener = new MemberActionListener(this);
    private ScrollEventListener shareDialogListener = new ShareMemberListener(this);
    private ScrollEventListener photoActionListener = new PostOptionsListener(this);
    private PostsChangeListener postsChangeListener = new PostCallbackListener(this);

    /**
     * Set after a page-one load and after a live change, and passed to the slideshow share.
     */
    boolean needRefresh = false;
    boolean isAdmin = false;
    /**
     * Toggled in onPause and onResume; it blocks showKeyboard and the upload share tip, and
     * ADD_SUBSCRIBE is applied only while it is true.
     */
    private boolean paused = false;

    private PositionCallback positionCallback = new PhotoSelectListener(this);
    private ShareResultListener shareResultListener = new ShareResultCallback2(this);
    private KeyboardListener keyboardListener = new PostActionListener(this);

    /**
     * Built in initPopup and toggled from the right title button.
     */
    PopupWindow popupWindow;
    private View popupView;
    /**
     * The item view whose caption is being edited, set when editing starts.
     */
    View clickedView;
    // 保存长按点的view
    View longClickedView;

    AlbumShareBuilder slideshowHelper;
    private ShareCallback albumShareCallback = new ShareCallback2(this);

    View footBar;
    MessageEditText messageEdit;
    private TextView sendText;

    private OnSingleClickListener singleClickListener = new AlbumClickListener(this);

    /**
     * 随机取帖子的下标
     *
     * @param images
     */
    private void pickRandomIndex(List<PostsInfo> images) {
        // Draws from 0 to size minus 1, and if that equals the previous randomIndex it draws once
        // more and keeps the second draw whatever it is; with one post the index is always 0. An
        // empty list clears both ids and shows the placeholder drawable.
        if (CollectionUtils.isNotEmpty(images)) {
            int index = random.nextInt(images.size());
            if (index == randomIndex) {
                randomIndex = random.nextInt(images.size());
            } else {
                randomIndex = index;
            }
        } else {
            randomPostId = -1;
            randomIndex = -1;
            backgroundImage.setImageResource(R.drawable.selector_imag_blue);
        }
    }

    /**
     * Without a server cover, a new random cover is picked when randomIndex equals selectedIndex,
     * or when the post behind the current random cover is no longer in posts. With randomIndex 3
     * and selectedIndex 3, a new pick happens even if that post still exists.
     */
    final void refreshCover() {
        if (cover == null) {
            if (randomIndex == selectedIndex) {
                pickRandomCover(posts);
            } else {
                // 查找原封面所在下标
                int index = findRandomIndex(posts);
                // 原封面已不存在时重新选封面
                if (index == -1) {
                    pickRandomCover(posts);
                }
            }
        } else {
            loadCover(cover.getUrl());
        }
        updateEmptyState();
    }

    /**
     * 查找已有封面的下标
     *
     * @param list
     * @return
     */
    private int findRandomIndex(List<PostsInfo> list) {
        // Checks the cached randomIndex first and otherwise scans by id, storing the new position
        // in randomIndex; returns -1 for an empty list or a vanished post.
        int index = -1;
        if (!CollectionUtils.isEmpty(list) && list.size() > 0) {
            // randomIndex may be -1 here, so both bounds are checked before list.get.
            if (randomIndex >= 0 && randomIndex < list.size() && randomPostId == list.get(randomIndex).getId()) {
                return randomIndex;
            } else {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getId() == randomPostId) {
                        randomIndex = i;
                        return i;
                    }
                }
            }
        }
        return index;
    }

    /**
     * @param index
     */
    private void showCommentDialog(int index) {
        // The keyboard is hidden before the dialog opens; the dialog is created once with sticky
        // posts allowed and then refilled with posts.get(index) on each call.
        hideKeyboard();
        if (commentDialog == null) {
            commentDialog = new PhotoMoreDialog(this, photoActionListener, keyboardListener);
            commentDialog.setStickyAllowed(true);
        }
        commentDialog.show();
        commentDialog.updateForPostWithFlag(isAdmin, posts.get(index), true);
    }

    /**
     * Only the adapter of the visible tab is notified; the others pick up changes when switchTab
     * sets them again.
     */
    final void notifyAdapters() {
        switch (currentTab) {
            case 0:
                photoAdapter.notifyDataSetChanged();
                break;
            case 1:
                listAdapter.notifyDataSetChanged();
                break;
            case 2:
                likesAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    // 所在的相册
    GroupInfo group;

    // 查看相册信息
    final void openGroupInfo() {
        // Opens the group screen with the first featured post, or with null when there is none.
        if (CollectionUtils.isNotEmpty(mostLikedPosts)) {
            openGroup(group, mostLikedPosts.get(0));
        } else {
            openGroup(group, null);
        }
    }

    /**
     * Publishes posts, hasNext and page into the shared photo list and adds the header's first two
     * children to AlbumUtils.getViews before starting GroupActivity.
     */
    private void openGroup(GroupInfo group, PostsInfo post) {
        AlbumUtils.getPhotoList().setList(posts);
        AlbumUtils.getPhotoList().setHasNext(hasNext);
        AlbumUtils.getPhotoList().setPage(page);
        AlbumUtils.getViews().add(headerView.getChildAt(0));
        AlbumUtils.getViews().add(headerView.getChildAt(1));
        Intent intent = new Intent(this, GroupActivity.class);
        intent.putExtra("ablum_info", group);
        intent.putExtra("post_info", post);
        startActivity(intent);
    }

    // 查看图片的描述和点赞列表
	final void openPhotoDetail(int index) {
        // Hands the index to AlbumUtils.confirmInformPhoto with this activity.
        AlbumUtils.confirmInformPhoto(this, index);
    }

	/**
	 * The popup is dp_198 wide and wraps its height; focusable and outside-touchable let a tap
	 * outside close it, and the empty background drawable is what lets older platform versions
	 * honour that outside touch.
	 */
	private void initPopup() {
        popupView = getLayoutInflater().inflate(R.layout.popwindow_personal_ablum_add, null);
        popupView.findViewById(R.id.ll_add_pic).setOnClickListener(singleClickListener);
        popupView.findViewById(R.id.ll_popwindow_group).setOnClickListener(singleClickListener);
        popupView.findViewById(R.id.ll_popwindow_share).setOnClickListener(singleClickListener);
        popupWindow = new PopupWindow(popupView, getResources().getDimensionPixelSize(R.dimen.dp_198),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // 设置可以获得焦点
        popupWindow.setFocusable(true);
        // 设置弹窗内可点击
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * The x offset puts the popup's right edge at the topbar's right edge: with a 1080 px topbar
     * and a 594 px popup it is 486; the y offset lifts it by a twelfth of the topbar height, 12 px
     * for 144 px.
     */
    private void togglePopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow.update();
            popupWindow.showAsDropDown(topbar, topbar.getWidth() - popupView.getWidth(), -topbar.getHeight() / 12);
        }
    }

    /**
     * With both the typed text and the current caption empty, a reminder toast appears; a changed
     * text is sent through sharePost; unchanged text only closes the keyboard.
     */
    final void sendCaption() {
        // 输入法内容
        String text = messageEdit.getText().toString();
        // 图片描述
        String caption = posts.get(selectedIndex).getPhoto().getCaption();
        if (StringUtils.isEmpty(text) && StringUtils.isEmpty(caption)) {
            ToastShow.toastMessageView(PersonalAblumActivity.this, R.drawable.ic_keyboard,
                    getResources().getString(R.string.ablum_tushuo_reminder));
        } else if (!StringUtils.equals(text, caption)) {
            sharePost(text, posts.get(selectedIndex));
        } else {
            hideKeyboard();
        }
    }

    /**
     * 初始化底部输入法界面
     * 屏幕的高度
     */
    private void initInput() {
        // screenHeight is the display height in pixels; this activity listens to focus changes of
        // the edit box, and its hide-keyboard and text-watcher callbacks are attached here.
        messageEdit = (MessageEditText) findViewById(R.id.et_message);
        sendText = (TextView) findViewById(R.id.tv_send);
        footBar = findViewById(R.id.rl_foot_bar);
        Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenHeight = point.y;

        messageEdit.setOnFocusChangeListener(this);
        sendText.setOnClickListener(singleClickListener);

        messageEdit.setListener(new HideKeyboardCallback(this));
        messageEdit.addTextChangedListener(new TitleTextWatcher2(this));
    }

    /**
     * The post's first group is passed along, or null when it has none, together with
     * selectedIndex.
     */
    private void sharePost(String text, PostsInfo info) {

        GroupInfo group = null;
        if (CollectionUtils.isNotEmpty(info.getGroups())) {
            group = info.getGroups().get(0);
        }
        AlbumUtils.sendPostAction(this, text, info, selectedIndex, group);
    }

    /**
     * Posted 20 ms after the edit box gains focus, in onFocusChange.
     */
    final Runnable scrollToInput = new ScrollToInputTask(this);

    /**
     * Returns the bottom edge of the visible window frame, which moves up when the soft keyboard
     * covers part of the window.
     */
    final int getVisibleBottom() {
        // 存放当前可视区据位置坐标，right是可视区域的宽度
        // bottom为可视区域高度+标题栏高度
        Rect visibleRect = new Rect();
        // 获取Window装饰界面的可视区域坐标
        this.getWindow().getDecorView().getWindowVisibleDisplayFrame(visibleRect);

        return visibleRect.bottom;

    }

    /**
     * When the bar is already showing, focusability is switched off and on again so requestFocus
     * produces a fresh focus gain and onFocusChange shows the keyboard again.
     */
    private void showInput() {
        if (footBar.getVisibility() == View.VISIBLE) {
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(false);
        }
        footBar.setVisibility(View.VISIBLE);
        messageEdit.setFocusable(true);
        messageEdit.setFocusableInTouchMode(true);
        messageEdit.requestFocus();
    }

    /**
     * 隐藏输入法
     */
    private void hideInput() {
        // Making the edit box unfocusable first drops its focus before the bar is hidden and the
        // soft keyboard is closed.
        messageEdit.setFocusable(false);
        messageEdit.setFocusableInTouchMode(false);
        footBar.setVisibility(View.GONE);

        AndroidUtils.hideSoftKeyBoard(getWindow());
    }

    /**
     * Helper is created once; each call sets the current title text as the source id and adds the
     * header's first two children before starting the share with needRefresh.
     */
    void showSlideshow(String title, List<PostsInfo> list) {
        if (slideshowHelper == null) {
            slideshowHelper = new AlbumShareBuilder(PersonalAblumActivity.this, albumShareCallback);
        }
        slideshowHelper.setSourceId(topbar.getTv_title().getText().toString());
        slideshowHelper.addView(headerView.getChildAt(0));
        slideshowHelper.addView(headerView.getChildAt(1));
        slideshowHelper.startShare(title, needRefresh, list, group);
    }

    /**
     * The loading dialog appears before PhotoUploadTask2 runs on the thread pool with the cropped
     * file path.
     */
    private void uploadCover(String path) {
        UIHelper.showLoading(this, "正在上传封面");
        Tasks.runOnThreadPool(new PhotoUploadTask2(this, path));
    }

    void updateCover(TPImage image) {
        // CoverUpdateListener receives both the reply and the uploaded image.
        GroupApi.updateGroupCover(image, new CoverUpdateListener(this, image));
    }

    private void deletePhoto(PostsInfo poastInfo) {
        // CheckAndRemovePostTask runs on the thread pool with the post to remove.
        Tasks.runOnThreadPool(new CheckAndRemovePostTask(this, poastInfo));
    }

    /**
     * 设置背景图：优先显示接口获取的封面，否则随机取一张图片，
     * 如果宽高都不足背景图的一半，则另外找图（最多10次）
     */
    private void pickRandomCover(List<PostsInfo> images) {
        // A server cover always wins. Otherwise a random post is tried; it is rejected only when
        // its photo is smaller than half the background in both width and height. With a 1080 by
        // 648 background the limits are 540 and 324: a 400 by 300 photo is retried, 600 by 200 is
        // accepted. retryCount rises on every entry, and on the tenth the last pick is used
        // anyway.
        if (cover != null) {
            loadCover(cover.getUrl());
        } else {
            retryCount++;
            // 寻找随机下标
            pickRandomIndex(images);
            // 指定下的图片存在
            if (randomIndex != -1) {
                // 图片尺寸的阈值
                int x = backgroundImage.getWidth() / 2;
                int y = backgroundImage.getHeight() / 2;
                // 目标图片不符合标准
                if (images.get(randomIndex).getPhoto().getWidth() < x
                        && images.get(randomIndex).getPhoto().getHeight() < y) {
                    if (retryCount < 10) {
                        pickRandomCover(images);
                    } else {
                        retryCount = 0;
                        setRandomCover(images);
                    }
                } else {
                    retryCount = 0;
                    setRandomCover(images);
                }
            }
        }
    }

    /**
     * Uses the current randomIndex, remembers the post id for findRandomIndex and stores the
     * chosen post on the group.
     */
    private void setRandomCover(List<PostsInfo> images) {
        // 获取随机图片的postId
        randomPostId = images.get(randomIndex).getId();
        String url = AlbumUtils.buildPhotoUrl(this, images.get(randomIndex).getPhoto());
        loadCover(url);
        // 将随机下载的封面放入group
        group.setRandom(images.get(randomIndex));
    }

    /**
     * CoverImageLoadingListener receives the loaded image for this URL.
     */
    private void loadCover(String url) {
        GImageLoader.getInstance().loadImage(url, new CoverImageLoadingListener(this));
    }

    /**
     * 打开图片浏览
     */
    void openPhotoViewer(List<PostsInfo> photos, int index) {
        // Passes page plus one so the viewer continues from the next unloaded page, after
        // publishing the given list to the shared photo list.
        int loadMorePage = page + 1;
        AlbumUtils.getPhotoList().setList(photos);
        AlbumUtils.openPhotoDetail(this, index, loadMorePage, isAdmin, totalPhotos,
                group, PhotosType.PERSONAL_ABUM);
    }

    /**
     * 重新生成照片列表数据
     */
    void fillPhotoList(List<PostsInfo> posts, List<PhotoListDTO> photos) {
        // Clears the target before refilling it, so the rows mirror the given posts using the
        // current hasNext.
        photos.clear();
        photos.addAll(AppContext.getInstance().getPhotoListHelper().toPhotoList(posts, hasNext));
    }

    private void likePost(int postId, PostsInfo postInfo) {
        // Runs DeletePostsTask on the thread pool with the id and post from the LIKE event.
        Tasks.runOnThreadPool(new DeletePostsTask(this, postId, postInfo));
    }

    /**
     * Without a next page, no request is made; the refresh indicator is closed and the end or
     * empty footer shown.
     */
    @Override
    public void onLoadMore() {
        if (hasNext) {
            page++;
            loadPhotos();
        } else {
            listView.onRefreshComplete();
            updateEmptyState();
        }
    }

    /**
     * onRefreshComplete is called right after the request is sent, not when the reply arrives.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadPhotos();
        listView.onRefreshComplete();
    }


    final void scheduleRefresh() {
        // RefreshCompleteTask2 runs on the main handler 600 ms later.
        Tasks.handler().postDelayed(new RefreshCompleteTask2(this), 600);
    }
    final void postRefresh() {
        // ShowAnimationTask is queued on the main handler.
        Tasks.handler().post(new ShowAnimationTask(this));
    }

    /**
     * 更新底部状态
     */
    private void updateFooterState() {
        // With more pages StopRefreshTask runs after one second; otherwise the end-of-page text is
        // shown.
        if (hasNext) {
            Tasks.handler().postDelayed(new StopRefreshTask(this), 1000);
        } else {
            footerText.setText("已到页面尽头");
            footerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取图片列表数据，如果没有图片则显示"还没有添加新照片"
     */
    private void updateEmptyState() {
        // The footer state is set first so that, with no posts at all, the empty-album text
        // overwrites the end-of-page text.
        updateFooterState();
        if (posts.size() == 0) {
            footerText.setText(getResources().getString(R.string.not_add_photo));
            footerText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 相册数据加载完毕
     *
     * @param
     */
    void onGroupLoaded(AblumPhotoDTO photoListDTO) {
        // Only page one resets state: group, header, live badge and cover come from the reply, the
        // cover is picked from the reply's posts before the old lists are cleared, and all four
        // lists are cleared only when posts is not empty. The reply is cached under cacheKey,
        // which loadCachedData sets.
        if (page == 1) {
            List<PostsInfo> images = photoListDTO.getPosts();
            group = photoListDTO.getGroup();
            updateHeader(group);
            updateLiveIcon();
            cover = group.getCover();
            if (CollectionUtils.isNotEmpty(images) || cover != null) {
                pickRandomCover(images);
            }

            if (CollectionUtils.isNotEmpty(posts)) {
                photoAdapter.clearHints();
                posts.clear();
                likedPhotos.clear();
                photos.clear();
                mostLikedPosts.clear();
            }
            isAdmin = photoListDTO.isAdmin();
            photoAdapter.setPickerEnabled(isAdmin);
            likesAdapter.setAdmin(isAdmin);

            AlbumUtils.cacheString(cacheKey, GsonUtils.toJson(photoListDTO));

            earliestMembers.clear();
            earliestMembers.addAll(group.getEarliestMembers());

            showMembers(earliestMembers);

            updateTopbarButton();

            needRefresh = true;
        }
    }

    /**
     * A new dialog is built on every call; choose-photo is offered outside tab 0 when there are at
     * least two posts, and the choiceness section is always hidden.
     */
    void showChoicenessDialog(PostsInfo info) {
        photoDialog = new ChoicenessDialog(this, isAdmin, info, new PostMenuListener(this));
        photoDialog.setStickiesAllowed(true);
        photoDialog.show();
        photoDialog.setChoosePhotoVisible(currentTab != 0 && posts.size() >= 2);
        AlbumUtils.hideView(photoDialog.getChoicenessLayout());
    }

    void shareAlbum(String type) {
        // The first post, or null when none are loaded, goes with the share link built from the
        // group uuid.
        PostsInfo info = posts.size() > 0 ? posts.get(0) : null;
        ShareHelper.shareGroup(this, group, type, info, ShareHelper.getGroupUrl(group.getUuid()));
    }

    void createCollage(String type, PostsInfo info) {
        // The loading dialog is shown before the lazily created helper is bound to the post and
        // group and starts preparing the share.
        UIHelper.showLoading(this, "正在生成拼图");
        if (collageHelper == null) {
            collageHelper = new PhotoCard(this, shareResultListener);
        }
        collageHelper.bindWithGroup(info, group);
        collageHelper.prepareShare(type);
    }

    final void openSelectedPost() {
        // Uses the post at selectedIndex, so the calling callback must have set it.
        AlbumUtils.confirmDeletePhoto(this, posts.get(selectedIndex));
    }

    final void openSelectedGroupPost() {
        // Same as openSelectedPost but also passes the group.
        AlbumUtils.confirmRemovePhoto(this, group, posts.get(selectedIndex));
    }

    /**
     * The upload starts with a flag for a mobile network, tab 1 is shown, and ScrollToTopTask runs
     * 100 ms later.
     */
    private void handleSelectResult(Intent data) {
        ArrayList selectResult = (ArrayList) data.getSerializableExtra("select_result");
        shareDataType = data.getIntExtra("is_share_data_type", 0);
        presenter.startUpload(Networks.isMobile(this), selectResult);
        switchTab(1);
        Tasks.handler().postDelayed(new ScrollToTopTask(this), 100L);
    }

    /**
     * Events are applied only when their album id matches ablumId. ADD_SUBSCRIBE is taken only
     * while paused. Member decreases never drop the count below 1: 5 becomes 4, 1 stays 1.
     * ABLUM_STICKIER scrolls to the top through onDoubleClick(null) and then reloads page one.
     */
    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        switch (event.getType()) {
            case MODIFY_ABLUM: {
                GroupInfo newGroup = event.getGroupInfo();
                if (ablumId == newGroup.getId()) {
                    group.setName(newGroup.getName());
                    updateHeader(group);
                }
                break;
            }


            case CAPTION: {
                // 相册图片信息更新
                if (event.getGroupInfo() != null && event.getGroupInfo().getId() == ablumId) {
                    int position = event.getIndex();
                    updateCaption(position, event.getPostsInfo());
                }
                break;
            }

            case LIKE:
                // 点赞状态变化
                if (event.getGroupInfo() != null && event.getGroupInfo().getId() == ablumId) {
                    likePost(event.getIndex(), event.getPostsInfo());
                }
                break;

            case DELETE_PHOTO:
                // 图片被删除
                if (event.getGroupInfo() != null && event.getGroupInfo().getId() == ablumId) {
                    deletePhoto(event.getPostsInfo());
                }
                break;

            case ADD_SUBSCRIBE:
                if (event.getGroupId() == ablumId && paused) {
                    group.setSubscribed(true);
                    group.setMembersCount(group.getMembersCount() + 1);
                    updateHeader(group);
                    updateTopbarButton();
                }
                break;

            case DELETE_SUBSCRIBE:
                if (event.getGroupId() == ablumId) {
                    group.setSubscribed(false);
                    if (group.getMembersCount() > 1) {
                        group.setMembersCount(group.getMembersCount() - 1);
                    }
                    updateHeader(group);
                    updateTopbarButton();
                }
                break;


            case DELETE_MEMBER:
                if (event.getGroupId() == ablumId) {
                    if (group.getMembersCount() > 1) {
                        group.setMembersCount(group.getMembersCount() - 1);
                    }
                    updateHeader(group);
                    updateTopbarButton();
                }
                break;

            case REMOVE_BLACKLIST:
                if (event.getGroupId() == ablumId) {
                    if (group.getMembersCount() > 1) {
                        group.setMembersCount(group.getMembersCount() + 1);
                    }
                    updateHeader(group);
                }
                break;
            case PHOTO_COMMENT_COUNT:
                if (event.getGroupId() == ablumId) {
                    updateCommentCount(event.getPostsInfo().getId(), event.getCommentCount());
                }
                break;

            case PERSONAL_ABLUM_LIVE:
                // 更改了直播状态
                if (event.getGroupInfo().getId() == ablumId) {
                    group.setLive(event.getLive());
                    updateLiveIcon();
                    needRefresh = true;
                }
                break;

            case ABLUM_STICKIER:
                if (event.getGroupInfo().getId() == ablumId) {
                    onDoubleClick(null);
                    onRefresh();
                }
                break;

            default:
                break;
        }
    }

    final void refreshAll() {
        // Reloads page one and recomputes the footer state at once, before the reply arrives.
        onRefresh();
        updateEmptyState();
    }


    /**
     * 更新图片信息
     *
     * @param position
     * @param postsInfo
     */
    private void updateCaption(int position, PostsInfo postsInfo) {
        // UpdatePostsTask runs on the thread pool with the position and post, and the keyboard is
        // closed at once.
        Tasks.runOnThreadPool(new UpdatePostsTask(this, position, postsInfo));
        hideKeyboard();
    }

    /**
     * 加载图片列表
     */
    void loadPhotos() {
        // AblumLoadListener receives the reply for the current page.
        GroupApi.getGroupPostsPage(page, ablumId, new AblumLoadListener(this));
    }

    /**
     * On focus gain the keyboard is forced open and the scroll to the input follows 20 ms later;
     * on loss the box becomes unfocusable, so a tap cannot refocus it until showInput runs again.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            inputFocused = true;
            imm.showSoftInput(messageEdit, InputMethodManager.SHOW_FORCED);
            Tasks.handler().postDelayed(scrollToInput, 20);
        } else {
            inputFocused = false;
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(false);
            imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
        }
    }

    @Override
    protected void onPause() {
        // An open input bar is closed before the activity pauses, then the paused flag is set.
        if (footBar.getVisibility() == View.VISIBLE) {
            hideKeyboard();
        }
        MobclickAgent.onPause(this);
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        // paused is cleared before super.onResume.
        paused = false;
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * 销毁列表间的关系
     */
    @Override
    protected void onDestroy() {
        // The current tab is saved as text under the album's history key for restoreTab, and the
        // uploader listener is cleared.
        super.onDestroy();
        AlbumUtils.removeAblumId(ablumId);
        AlbumUtils.cacheString("ablum_history_key" + ablumId, "" + currentTab);
        presenter.clearListener();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // 返回键：只剩当前页面时返回主界面
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back runs finishOrGoMain and is then still passed to the superclass.
            finishOrGoMain();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void hideKeyboard() {
        // Does nothing unless the input bar is visible; the scroll restore is queued before the
        // bar is hidden and the window dim is turned off.
        if (footBar.getVisibility() == View.VISIBLE) {
            Tasks.handler().post(new RestoreScrollPositionTask(this));
            hideInput();
            AlbumUtils.setDimAmountOff(this);
            keyboardShown = false;
        }
    }

    @Override
    public void showKeyboard() {
        // Ignored while paused or while the keyboard is already marked as shown.
        if (paused || keyboardShown) {
            return;
        }
        showInput();
        keyboardShown = true;
    }

    /**
     * 收到分组进度事件后重新加载
     *
     * @param event
     */
    @Subscribe
    public void onGroupProgressEvent(GroupProgressEvent event) {
        // Each group progress event restarts the uploader's group load.
        startPresenter();
    }

    @Override
    public void onComplete() {
        // ShareWechatTask is posted to the main handler rather than run in the callback.
        Tasks.handler().post(new ShareWechatTask(this));
    }

    @Override
    public void onItemClick(int position) {
        // Passes the post's current liked state and its position to AlbumUtils.updatePostStatus.
        AlbumUtils.updatePostStatus(this, posts.get(position), posts.get(position).isLiked(), position);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // With the bar open, tapping the post being edited keeps editing and saves the scroll
        // again, and any other post closes the bar. Otherwise editing starts: the window dims,
        // scroll position and screen Y are saved, selectedIndex is set and the caption is
        // prefilled with the cursor at its end.
        if (footBar.getVisibility() == View.VISIBLE) {
            // 点击当前编辑的图片时保持输入框，否则隐藏
            if (position == selectedIndex) {
                savedScrollY = listView.getScrolledY();
                savedIndex = listView.getIndex();
                showKeyboard();
            } else {
                hideKeyboard();
            }
        } else {
            // 开始编辑状态
            AlbumUtils.setDimAmountOn(this);
            // 保存当前滑动状态
            savedScrollY = listView.getScrolledY();
            savedIndex = listView.getIndex();
            scrollDistance = 0;
            selectedIndex = position;
            clickedView = view;
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            touchY = location[1];
            String caption = posts.get(position).getPhoto().getCaption();
            if (StringUtils.isNotEmpty(caption)) {
                messageEdit.setText(caption);
                messageEdit.setSelection(caption.length());
            } else {
                messageEdit.setText("");
            }
            showKeyboard();
        }
    }

    @Override
    public void onItemLongClick(int position) {
    }

    /**
     * Passed into BitmapCompressor.processImageGroup with each upload progress report.
     */
    long lastTime = 0L;

    @Override
    public void onItemViewLongClick(View view, int position) {
        // The view and selectedIndex are stored before the dialog opens, because the dialog shows
        // posts.get(position).
        longClickedView = view;
        // 更新选中图片下标
        selectedIndex = position;
        // 更新moreDialog状态
        showCommentDialog(position);
    }

    /**
     * selectedIndex is set first so the more menu acts on this post.
     */
    @Override
    public void onItemSelect(int position) {
        // 当前选中图片下标
        selectedIndex = position;
        showMoreMenu();
    }

    @Override
    public void onHeaderClick(int position) {
        AlbumUtils.openUserInfo(this, posts.get(position).getUser(), group, isAdmin);
    }

    @Override
    public void onFooterClick(int position) {
        selectedIndex = position;
        PhotoIntents.startPhotoLikeList(PersonalAblumActivity.this, posts.get(selectedIndex), isAdmin);
    }

    @Override
    public void onItemDelete(int position) {
        selectedIndex = position;
        PhotoIntents.startPhotoCommentForPost(PersonalAblumActivity.this, posts.get(selectedIndex), isAdmin);
    }

    /**
     * Built on the first long click and reused afterwards.
     */
    private PhotoMoreDialog commentDialog;

    /**
     * 显示更多菜单
     */
    private void showMoreMenu() {

        // Created once and reused, with the extend entry always shown.
        if (moreDialog == null) {
            moreDialog = new SharePhotoDialog(this, moreListener);
        }
        moreDialog.show();
        moreDialog.setExtendVisible(true);
    }

    @Override
    public void onDoubleClick(View v) {
        // Scrolls to the top and zeroes the list's stored index and scroll offset; the view
        // argument is not read, so callers pass null.
        listView.scrollTo(0, 0);
        listView.setSelection(0);
        listView.setIndex(0);
        listView.setScrolledY(0);
    }

    /**
     * BitmapCompressor receives the group with lastTime and an ImageGroupCallback bound to this
     * activity.
     */
    @Override
    public void onProgress(ImageGroup imageGroup) {
        // The upload rows show the reported group; nothing else hands it to the adapters.
        listAdapter.setImageGroup(imageGroup);
        photoAdapter.setGroup(imageGroup);
        BitmapCompressor.processImageGroup(imageGroup, lastTime, new ImageGroupCallback(this));
    }

    @Override
    public void onOversized(UpLoadTaskInfo taskInfo, float memory) {
        // The reminder is built on the UI thread with the memory figure and the task that
        // triggered it.
        Tasks.runOnUiThread(new ShowUploadReminderTask(this, memory, taskInfo));
    }

    @Override
    public GroupInfo getGroupInfo() {
        return group;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The focused view is captured before the touch is dispatched, so
        // AlbumUtils.hideKeyboardOnTouch compares against the view that had focus when the touch
        // started.
        View v = getCurrentFocus();
        boolean value = super.dispatchTouchEvent(ev);
        AlbumUtils.hideKeyboardOnTouch(this, ev, v);
        return value;
    }
}
