/*
 * Shows the picked photos of one group in a pull-to-zoom list, with a header that has a randomly
 * chosen background photo, two switchable layouts, and a bottom bar for editing a photo's caption.
 * initData reads the group from the intent and first shows any cached page-one response. loadData
 * then asks GroupApi for the current page, and handleResponse merges each result into postList and
 * the parallel photoList before notifying the active adapter. Item callbacks record selectedIndex,
 * which the later caption, collage, menu and delete actions all read. Bus events for the same
 * groupId patch the lists in background tasks. initView must run before initData and initListener,
 * since both use the views it looks up.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.AblumChoicenessPhotoDTO;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.PhotoListAdapter3;
import im.tupu.tupu.ui.adapter.PostsAdapter;
import im.tupu.tupu.ui.collage.PhotoCard;
import im.tupu.tupu.ui.collage.ShareResultListener;
import im.tupu.tupu.ui.dialog.InviteDialog;
import im.tupu.tupu.ui.dialog.PhotoMoreDialog;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.enums.PhotosType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.ItemActionListener;
import im.tupu.tupu.ui.listener.KeyboardListener;
import im.tupu.tupu.ui.listener.PositionCallback;
import im.tupu.tupu.ui.listener.PostsChangeListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.ui.widget.MessageEditText;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PhotoIntents;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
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
 * Function: 专辑精选活动
 */
public class AblumChoicenessActivity extends BaseSwipeBackActivity implements
        OnClickListener, OnFocusChangeListener, OnRefreshListener,
        OnkeyboardListener, ItemActionListener {

    /* ---------------------- Static Class -------------------- */

    private static Logger logger = LoggerFactory.getLogger(AblumChoicenessActivity.class);

    /* ---------------------- Variables -------------------- */

    /* PullToZoomListViewEx */
    PullToZoomListViewEx listView;

    /* Header & Footer */
    private View headerView;
    /**
     * Inflated once and added as a footer of the inner refresh list; it holds footerText.
     */
    private View footerView;
    /**
     * Taken from the dp_260 dimension and used with the screen width as the header's layout size.
     */
    private int headerHeight;

    /* View */
    ImageView albumBgImage;
    /**
     * Shows loadingAnimation, which initHeaderAndFooter starts right away.
     */
    ImageView loadingImage;
    private TextView albumNameText;
    private TextView sendText;
    private TextView adminNameText;
    TextView footerText;
    Topbar topbar;
    /**
     * Caption input in footBar; its focus changes drive the soft keyboard through onFocusChange.
     */
    MessageEditText messageEdit;
    private ImageButton defaultModeButton;
    private ImageButton rectangleModeButton;
    /**
     * Its visibility marks whether caption editing is open; hideKeyboard, onPause and
     * onItemViewClick all test it.
     */
    View footBar;

    /* AnimationDrawable */
    AnimationDrawable loadingAnimation;

    /* Collage */
    private PhotoCard collageGenerator;

    /* PullToZoomListViewEx item view */
    View clickedView;
    /**
     * Item view last long-pressed, stored together with selectedIndex before the post menu opens.
     */
    View longClickedView;

    /* Dialogs */
    private PhotoMoreDialog postMenuDialog;
    private InviteDialog shareDialog;
    private SharePhotoDialog optionsDialog;

    /* Pager */
    private LoadScrollListener scrollListener;

    /* Adapters */
    PostsAdapter choicenessAdapter;
    private PhotoListAdapter3 photoListAdapter;

    /* Lists */
    List<PostsInfo> postList = new ArrayList<>();
    /**
     * Rows built from postList by the image manager for the mode 1 adapter; rebuilt or extended
     * whenever postList changes.
     */
    List<PhotoListDTO> photoList = new ArrayList<>();

    /* Data */
    GroupInfo groupInfo;
    /**
     * Built in initData from groupId and the current user's id, so showGroupInfo must have set
     * groupId first.
     */
    String cacheKey;
    String pendingKey;
    /**
     * Index into postList that caption, collage, option and delete actions work on.
     */
    int selectedIndex;
    int pendingIndex;
    boolean isAdmin;
    private boolean hasNextPage;
    private Random random;
    private int groupId;
    /**
     * One-based page number; page 1 makes handleResponse replace both lists instead of appending.
     */
    int pageIndex = 1;
    /**
     * Starts at -1 so the first switchMode(0) always applies; 0 selects choicenessAdapter, 1
     * selects photoListAdapter.
     */
    private int currentMode = -1;
    private int photoSpacing = 0;
    /**
     * Starts at -1 so the first response always writes the count into the title.
     */
    int totalCount = -1;
    int clickedTop = 0;
    int savedTop = 0;
    int savedFlag = 0;
    int scrolledY = 0;
    int scrollIndex = 0;
    /**
     * Index into the latest picks of the header background photo, or -1 when there is none.
     */
    int randomIndex = -1;
    /**
     * Id of the post shown as background; findBackgroundIndex uses it to find that post again
     * after the list changes.
     */
    private int captionPostId;
    /**
     * Counts attempts in refreshPhotoBackground, capped at 10, and is reset once a photo is
     * accepted.
     */
    private int retryCount = 0;

    /* Keyboard */
    int screenHeight;
    boolean focused = false;

    /* Switches */
    private boolean paused = false;
    /**
     * Stops showKeyboard from reopening the bar while it is already shown; hideKeyboard clears it.
     */
    private boolean keyboardShown = false;

    /* Listeners */
    private DoubleClickListener topbarListener = new ScrollToTopClickListener(this);
    private PositionCallback photoItemListener = new ChoicenessPageChangeListener(this);
    private PostsChangeListener adapterItemListener = new ChoicenessPostsClickListener(this);
    private KeyboardListener postMenuListener = new ChoicenessPostsActionListener(this);
    private ScrollEventListener dialogListener = new ChoicenessShareListener(this);
    private ShareResultListener collageListener = new ChoicenessShareResultListener(this);
    /**
     * Posted 20 ms after the caption field gains focus.
     */
    final Runnable focusRunnable = new ChoicenessScrollTask(this);
    private OnSingleClickListener clickListener = new ChoicenessClickListener(this);
    private ScrollEventListener shareListener = new ActionSheetCallback(this);

    /* ---------------------- Override Superclass Methods -------------------- */

    @Override
    protected void initView() {
        random = new Random();
        listView = (PullToZoomListViewEx) findViewById(R.id.lv_album_list);
        topbar = (Topbar) findViewById(R.id.topbar);
        photoSpacing = getResources().getDimensionPixelSize(R.dimen.dp_12);

        // Both adapters share the same two lists, so switching modes only swaps the adapter and
        // needs no reload.
        choicenessAdapter = new PostsAdapter(this, postList, this);
        photoListAdapter = new PhotoListAdapter3(this, photoList, photoItemListener, photoSpacing);
        // Needs listView already looked up; the mode buttons and header texts come from its header
        // view.
        initHeaderAndFooter();
        initViews();
        // Both adapters report item actions to the same listener.
        choicenessAdapter.setCallback(adapterItemListener);
        photoListAdapter.setCallback(adapterItemListener);
    }

    @Override
    protected void initData() {
        listView.getRefreshListView().setSelector(R.color.transparent);
        // Passed the image loader singleton, so image loading can follow list scrolling.
        scrollListener = new LoadScrollListener(true, false, GImageLoader.getInstance());
        listView.setLoadScrollListener(scrollListener);
        // The intent must carry a GroupInfo under this key, because showGroupInfo reads it two
        // lines later.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        // Runs before any data arrives and puts the post-card adapter on the list.
        switchMode(0);
        showGroupInfo(groupInfo);
        // For example, group 7 and user 42 give the key "ablum_choiceness_photo_list7_42".
        cacheKey = "ablum_choiceness_photo_list" + groupId + "_" + AppContext.getInstance().getCurrentUser().getId();
        String cache = AlbumUtils.getCachedString(cacheKey);
        // pageIndex is still 1 here, so the cached response fills the list at once; loadData then
        // fetches page 1 again and replaces it.
        if (StringUtils.isNotEmpty(cache)) {
            handleResponse(GsonUtils.fromJson(cache, AblumChoicenessPhotoDTO.class));
        }
        loadData();
    }

    @Override
    protected void initListener() {
        listView.setOnRefreshListener(this);
        defaultModeButton.setOnClickListener(this);
        rectangleModeButton.setOnClickListener(this);
        // Topbar clicks go through onClick, where a double click scrolls back to the top.
        topbar.setOnClickListener(this);
        topbar.getTv_title_right().setOnClickListener(clickListener);
        albumBgImage.setOnClickListener(clickListener);
        adminNameText.setOnClickListener(clickListener);
        topbar.setActionBack(this);
    }

    @Override
    protected void beforeInitView() {
        // Must come before initView, whose findViewById calls need this layout.
        setContentView(R.layout.activity_ablum_choiceness);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void onPause() {
        // Closes an open caption bar so the keyboard and window dimming do not remain after
        // leaving.
        if (footBar.getVisibility() == View.VISIBLE) {
            hideKeyboard();
        }
        MobclickAgent.onPause(this);
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume() {
        paused = false;
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /* ---------------------- Override Listener Methods -------------------- */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar:
                // Passes the click to AlbumUtils, which invokes topbarListener only for a double
                // click.
                AlbumUtils.handleDoubleClick(v, topbarListener);
                break;
            case R.id.ibtn_default:
                switchMode(0);
                break;
            case R.id.ibtn_rectangle:
                switchMode(1);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            focused = true;
            // Shows the soft keyboard for the caption field; focusRunnable then runs after a 20 ms
            // delay.
            imgr.showSoftInput(messageEdit, 2);
            Tasks.handler().postDelayed(focusRunnable, 20);
        } else {
            focused = false;
            // Once focus is lost the field becomes unfocusable until showKeyboardView enables it
            // again.
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(false);
            imgr.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the page only when the last response reported another one; otherwise it just
        // ends the refresh and updates the footer.
        if (hasNextPage) {
            pageIndex++;
            loadData();
        } else {
            listView.onRefreshComplete();
            updateFooter();
        }
    }

    @Override
    public void onRefresh() {
        // Resets to page 1 so the next response replaces the lists; the refresh indicator is
        // closed at once, without waiting for the response.
        pageIndex = 1;
        loadData();
        listView.onRefreshComplete();
    }

    /* ---------------------- Methods for Handling Events -------------------- */

    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        // Every case except MODIFY_ABLUM ignores events for other groups; PHOTO_COMMENT_COUNT also
        // requires the post to be picked.
        switch (event.getType()) {
            case CHOICENESS:
                if (event.getGroupInfo() != null
                        && event.getGroupInfo().getId() == groupId) {
                    onChoicenessChanged(event.getPostsInfo());
                }
                break;
            case LIKE:
                if (event.getGroupInfo() != null
                        && event.getGroupInfo().getId() == groupId) {
                    updateLike(event.getPostsInfo(), event.getIndex());
                }
                break;
            case CAPTION:
                if (event.getGroupInfo() != null
                        && event.getGroupInfo().getId() == groupId) {
                    updateCaption(event.getIndex(), event.getPostsInfo());
                }
                break;
            case PHOTO_COMMENT_COUNT:
                if (event.getGroupId() == groupId && event.getPostsInfo().isPicked()) {
                    updateCommentCount(event.getPostsInfo().getId(), event.getCommentCount());
                }
                break;
            case MODIFY_ABLUM:
                GroupInfo group = event.getGroupInfo();
                // Replaces the group and redraws the header, which also sets groupId and isAdmin
                // again.
                if (groupInfo.getId() == group.getId()) {
                    groupInfo = group;
                    showGroupInfo(groupInfo);
                }
                break;
            case DELETE_PHOTO:
                if (event.getGroupInfo() != null
                        && event.getGroupInfo().getId() == groupId) {
                    deletePost(event.getPostsInfo());
                }
                break;
            default:
                break;
        }
    }

    /* ---------------------- Implements -------------------- */
    @Override
    public void onHeaderClick(int position) {
        // Opens the profile of the post's author.
        AlbumUtils.openUserInfo(this, postList.get(position).getUser(), groupInfo, isAdmin);
    }

    @Override
    public void onItemClick(int position) {
        // Passes the post's current liked state so the helper can change it.
        AlbumUtils.updatePostStatus(this, postList.get(position), postList.get(position).isLiked(), position);
    }

    @Override
    public void onFooterClick(int position) {
        // Remembers the position before opening the list of likes for that post.
        selectedIndex = position;
        PhotoIntents.startPhotoLikeList(this, postList.get(position), isAdmin);
    }

    @Override
    public void onItemDelete(int position) {
        selectedIndex = position;
        // Remembers the position, then opens the comments for that post.
        PhotoIntents.startPhotoCommentForPost(this, postList.get(position), isAdmin);
    }

    @Override
    public void onItemLongClick(int position) {
    }

    @Override
    public void onItemSelect(int position) {
        // Remembers the position, then opens the share/options dialog for that post.
        selectedIndex = position;
        showOptionsDialog();
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // While the bar is open, tapping the same item only saves the scroll state, because
        // showKeyboard returns early while keyboardShown is set; tapping another item closes the
        // bar.
        if (footBar.getVisibility() == View.VISIBLE) {
            if (position == selectedIndex) {
                // 点击的还是之前的item
                scrolledY = listView.getScrolledY();
                scrollIndex = listView.getIndex();
                showKeyboard();
            } else {
                // 点击的是其他item
                hideKeyboard();
            }
        } else {
            // Dims the window and saves the list scroll, the item and its screen Y position, which
            // the scroll tasks use later.
            AlbumUtils.setDimAmountOn(this);
            scrolledY = listView.getScrolledY();
            scrollIndex = listView.getIndex();
            savedFlag = 0;
            selectedIndex = position;
            clickedView = view;
            int[] location = new int[2];
            clickedView.getLocationOnScreen(location);
            clickedTop = location[1];

            // Fills the field with the existing caption and puts the cursor at its end, or clears
            // the field when there is no caption.
            String caption = postList.get(position).getPhoto().getCaption();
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
    public void onItemViewLongClick(View view, int position) {
        // Keeps the view and position, then opens the post menu for that item.
        longClickedView = view;
        selectedIndex = position;
        showPostMenu(position);
    }

    /**
     * Alpha keyframes 0.8, 0.8, 1.0 over 300 ms: the view stays dim for the first 150 ms, then
     * fades back to opaque.
     */
    public void completePropertyValuesHolder(View view) {
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("alpha", 0.8f, 0.8f, 1.0f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleY).setDuration(300).start();
    }

    /**
     * The reverse of completePropertyValuesHolder: it fades to 0.8 in the first 150 ms and stays
     * there.
     */
    public void starteropertyValuesHolder(View view) {
        PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0.8f, 0.8f);
        ObjectAnimator.ofPropertyValuesHolder(view, pvhScaleY).setDuration(300).start();
    }

    /* ---------------------- Methods -------------------- */

    final void updateFooter() {
        // An empty list overrides the end-of-page text with a hint that no photos have been added
        // yet.
        showFooterMessage();
        if (postList.size() == 0) {
            footerText.setText(getResources().getString(R.string.choiceness_not_add_photo));
            footerText.setVisibility(View.VISIBLE);
        }
    }

    private void initHeaderAndFooter() {
        headerView = listView.getHeaderView();
        headerHeight = getResources().getDimensionPixelOffset(R.dimen.dp_260);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.item_footer_bottom, null);

        loadingImage = (ImageView) headerView.findViewById(R.id.iv_loading);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);
        defaultModeButton = (ImageButton) headerView
                .findViewById(R.id.ibtn_default);
        rectangleModeButton = (ImageButton) headerView
                .findViewById(R.id.ibtn_rectangle);
        albumNameText = (TextView) headerView.findViewById(R.id.tv_ablum_name);
        albumBgImage = (ImageView) headerView.findViewById(R.id.iv_ablum_bg);
        adminNameText = (TextView) headerView.findViewById(R.id.tv_admin_name);

        // Frame animation from R.anim, shown in the header's loading image and started at once.
        loadingAnimation = (AnimationDrawable) getResources().getDrawable(
                R.anim.tupu_loading);
        loadingImage.setImageDrawable(loadingAnimation);
        loadingAnimation.start();

        // The header is sized to the full screen width and the 260dp height.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AndroidUtils.getScreenWidth(this), headerHeight);
        listView.setHeaderLayoutParams(params);
        // Added to the inner refresh list, so the footer sits below the items in both modes.
        listView.getRefreshListView().addFooterView(footerView);
    }

    private void initViews() {
        messageEdit = (MessageEditText) findViewById(R.id.et_message);
        sendText = (TextView) findViewById(R.id.tv_send);
        footBar = findViewById(R.id.rl_foot_bar);
        // Keeps the physical display height to compare with the visible frame when the keyboard
        // opens.
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        Point point = new Point();
        display.getSize(point);
        screenHeight = point.y;

        messageEdit.setOnFocusChangeListener(this);
        sendText.setOnClickListener(clickListener);
        // Both listeners receive this activity, so they act on its caption state.
        messageEdit.setListener(new ChoicenessKeyboardHider(this));
        messageEdit.addTextChangedListener(new TitleTextWatcher(this));
    }

    private void deletePost(PostsInfo post) {
        // Removal runs on the thread pool.
        Tasks.runOnThreadPool(new ChoicenessRemoveTask(this, post));
    }

    /**
     * Draws a random index; if it repeats the previous one it draws once more, so a repeat is
     * possible. With 5 posts and a previous index of 2, a draw of 2 triggers the second draw. An
     * empty list clears both markers and shows the default drawable.
     */
    private void pickRandomIndex(List<PostsInfo> list) {
        if (CollectionUtils.isNotEmpty(list)) {
            int mIndex = random.nextInt(list.size());
            if (mIndex == randomIndex) {
                randomIndex = random.nextInt(list.size());
            } else {
                randomIndex = mIndex;
            }
        } else {
            captionPostId = -1;
            randomIndex = -1;
            albumBgImage.setImageResource(R.drawable.selector_imag_blue);
        }
    }

    private void loadData() {
        // Fetches page pageIndex of this group's picks; the result goes to the listener, which
        // receives this activity.
        GroupApi.getGroupPicks(groupId, pageIndex, new AblumChoicenessPhotoListener(this));
    }

    private void loadBackgroundFromPhoto(List<PostsInfo> list) {
        // randomIndex must be valid for list. The post id is kept so findBackgroundIndex can find
        // the post again after the list changes.
        captionPostId = list.get(randomIndex).getId();
        loadBackground(AlbumUtils.buildPhotoUrl(this, list.get(randomIndex).getPhoto()));
    }

    final void notifyAdapter() {
        // Only the adapter on screen is notified; with currentMode -1 nothing happens.
        switch (currentMode) {
            case 0:
                choicenessAdapter.notifyDataSetChanged();
                break;
            case 1:
                photoListAdapter.notifyDataSetChanged();
                break;
        }
    }

    final int getVisibleBottom() {
        // The visible frame's bottom, which moves up when the soft keyboard covers the window, so
        // it can be compared with screenHeight.
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }

    final void openPhotoViewer() {
        // Opens the post used as header background, not the selected one.
        AlbumUtils.openPhotoDetailFor(this, postList.get(randomIndex), isAdmin, groupInfo, PhotosType.CHOICENESS_PHOTOS);
    }

    final void refreshList() {
        // Posted to the main-thread handler.
        Tasks.handler().post(new PostsCountUpdateTask(this));
    }

    /**
     * For each incoming post, scans postList from its end and removes the first entry with the
     * same id, so the copy appended afterwards takes its place. Only the last 200 entries are
     * checked: with 250 posts, indices 249 down to 50 are searched.
     */
    private void removeDuplicates(List<PostsInfo> list) {
        boolean bool = false;
        if (CollectionUtils.isNotEmpty(list) && CollectionUtils.isNotEmpty(postList)) {
            for (PostsInfo p : list) {
                int counter = 0;
                for (int i = postList.size() - 1; i >= 0; i--, counter++) {
                    // 只检查top200
                    if (counter >= 200) {
                        break;
                    }
                    if (postList.get(i).getId() == p.getId()) {
                        postList.remove(i);
                        bool = true;
                        break;
                    }
                }
            }
        }

        // photoList is rebuilt only when something was removed, so it stays in step with postList.
        if (bool) {
            photoList.clear();
            photoList.addAll(AppContext.getInstance().getImageManager().buildPhotoList(postList, hasNextPage));
        }
    }

    private void updateCommentCount(final int id, final int count) {
        // Runs the update off the main thread.
        Tasks.runOnThreadPool(
                new ChoicenessPositionTask(this, id, count));
    }

    private void updateCaption(final int index, PostsInfo post) {
        // Also closes the caption bar, since the caption for this post has been saved.
        Tasks.runOnThreadPool(new ChoicenessRemovePostTask(this, index, post));
        hideKeyboard();
    }

    private void onChoicenessChanged(final PostsInfo post) {
        Tasks.runOnThreadPool(new ChoicenessAddTask(this, post));
    }

    private void updateLike(PostsInfo post, final int index) {
        Tasks.runOnThreadPool(new ChoicenessAddPostTask(this, index, post));
    }

    /**
     * Returns randomIndex while it still points at captionPostId; otherwise it searches by id and
     * moves randomIndex to the match. It returns -1 for an empty list or when the id is missing.
     */
    int findBackgroundIndex(List<PostsInfo> list) {
        int position = -1;
        if (CollectionUtils.isEmpty(list) || list.size() <= 0){
            return -1;
        }

        if (randomIndex >= 0 && randomIndex < list.size() && captionPostId == list.get(randomIndex).getId()
                ) {
            return randomIndex;
        }

        for (int i = 0; i < list.size(); i++) {
            if(list.get(i).getId() == captionPostId){
                randomIndex = i;
                return randomIndex;
            }
        }

        return position;
    }

    void refreshPhotoBackground(List<PostsInfo> list) {
        // Retries while the chosen photo is smaller than half the header image in both width and
        // height, up to 10 tries, then accepts the last choice. With a 1080x780 view, the limits
        // are 540x390, so a 400x300 photo is rejected. Before layout the view reports 0, so the
        // first photo is accepted.
        retryCount++;
        pickRandomIndex(list);
        if (randomIndex != -1) {
            int wdith = albumBgImage.getWidth();
            int height = albumBgImage.getHeight();
            int halfWidth = wdith/2;
            int halfHeight = height/2;
            if (list.get(randomIndex).getPhoto().getWidth() < halfWidth
                    && list.get(randomIndex).getPhoto().getHeight() < halfHeight) {
                if (retryCount < 10) {
                    refreshPhotoBackground(list);
                } else {
                    retryCount = 0;
                    loadBackgroundFromPhoto(list);
                }
            } else {
                retryCount = 0;
                loadBackgroundFromPhoto(list);
            }
        }
    }

    private void saveCaption(String msg, PostsInfo post) {
        // Sends the caption for the post at selectedIndex.
        AlbumUtils.sendPostAction(this, msg, post, selectedIndex, groupInfo);
    }

    void generateCollage(String path) {
        // Shows a loading dialog, creates the collage generator once and reuses it, then binds the
        // selected post; the result arrives through collageListener.
        UIHelper.showLoading(this, "正在生成拼图");
        if (collageGenerator == null) {
            collageGenerator = new PhotoCard(this, collageListener);
        }
        collageGenerator.bind(postList.get(selectedIndex));
        collageGenerator.prepareShare(path);
    }

    /**
     * Page 1 clears both lists, picks a new background, caches the raw response for the next
     * start, and takes the group from the response if the intent's copy had no earliest members.
     */
    void handleResponse(AblumChoicenessPhotoDTO response) {
        if (response != null) {
            if (pageIndex == 1) {
                postList.clear();
                photoList.clear();
                refreshPhotoBackground(response.getPicks());
                AlbumUtils.cacheString(cacheKey, GsonUtils.toJson(response));
                if (CollectionUtils.isEmpty(groupInfo.getEarliestMembers())) {
                    groupInfo = response.getGroup();
                    showGroupInfo(groupInfo);
                }
            }

            List<PostsInfo> list = response.getPicks();
            // Removing older copies before the new posts are appended keeps each id in the list
            // once.
            removeDuplicates(list);
            // Read before buildPhotoList, which receives this flag.
            hasNextPage = response.getPagination().getHas_next();

            // The title is only rewritten when the total changes.
            if (totalCount != response.getPagination().getTotal()) {
                totalCount = response.getPagination().getTotal();
                topbar.getTv_title().setText(
                        String.format(getResources().getString(R.string.ablum_choiceness_count), totalCount));
            }

            // Called on the existing rows before the new rows are appended.
            AlbumUtils.prependPhotoGroup(list, photoList);
            photoList.addAll(AppContext.getInstance().getImageManager().buildPhotoList(list, hasNextPage));
            postList.addAll(list);
            notifyAdapter();
        }
    }

    private void switchMode(int mode) {

        // Asking for the mode already shown does nothing; otherwise both buttons are cleared and
        // only the chosen one is selected.
        if (currentMode != mode) {
            defaultModeButton.setSelected(false);
            rectangleModeButton.setSelected(false);
            listView.setDividerHeight(0);

            switch (mode) {
                case 0:
                    defaultModeButton.setSelected(true);
                    listView.setAdapter(choicenessAdapter);
                    currentMode = 0;
                    break;
                case 1:
                    rectangleModeButton.setSelected(true);
                    listView.setAdapter(photoListAdapter);
                    currentMode = 1;
                    break;
            }
            // Followed by updateFooter, so the footer text fits the new adapter.
            listView.setSelectionFromTop();
            updateFooter();
        }
    }

    private void showGroupInfo(GroupInfo group) {
        // Also sets groupId, which cacheKey and every event filter depend on.
        albumNameText.setText(group.getName());
        groupId = group.getId();
        if (CollectionUtils.isNotEmpty(group.getEarliestMembers())) {
            // The nickname is HTML-encoded before going into the bold markup, so any tags in a
            // name appear as plain text.
            adminNameText.setText(Html.fromHtml("由群主 <b>"
                    + TextUtils.htmlEncode(String.valueOf(group.getEarliestMembers().get(0).getUser().getNickname()))
                    + " </b>" + "选出"));
            // Overrides the intent's isAdmin: the user is admin only when the first earliest
            // member is the current user.
            isAdmin = group.getEarliestMembers().get(0).getUser().getId() == AppContext.getInstance().getCurrentUser().getId();
        }
    }

    final void openGroupShare() {
        // Passes the group, the first post if there is one, and the total photo count.
        Intent intent = new Intent(this, GroupShareActivity.class);
        intent.putExtra("ablum_info", groupInfo);
        if (CollectionUtils.isNotEmpty(postList)) {
            intent.putExtra("post_info", postList.get(0));
        }
        intent.putExtra("photo_count", totalCount);
        startActivity(intent);
    }

    final void openPhotoDetail(int position) {
        // Passes the position to AlbumUtils.confirmInformPhoto.
        AlbumUtils.confirmInformPhoto(this, position);
    }

    private void loadBackground(String url) {
        // The loaded image is handled by a listener that receives this activity.
        GImageLoader.getInstance().loadImage(url,
                new ChoicenessImageLoadingListener(this));
    }

    final void scrollToSelected() {
        // Posted to the main-thread handler.
        Tasks.handler().post(new StartLoadingTask(this));
    }

    final void showShareDialog() {
        // Created once and reused; the button labels are set after show, and the QR code button
        // appears only for the admin.
        if (shareDialog == null) {
            shareDialog = new InviteDialog(this, shareListener);
        }
        shareDialog.show();
        shareDialog.getWechatButton().setText("分享到微信");
        shareDialog.getMomentButton().setText("分享到朋友圈");
        if (isAdmin) {
            shareDialog.getQrcodeButton().setText("制作微信分享页");
            AlbumUtils.showView(shareDialog.getQrcodeButton());
        } else {
            AlbumUtils.hideView(shareDialog.getQrcodeButton());
        }
    }

    private void showFooterMessage() {
        // With more pages, a refresh-complete task runs after one second; otherwise the
        // end-of-page text is shown.
        if (hasNextPage) {
            Tasks.handler().postDelayed(new RefreshCompleteTask(this), 1000L);
        } else {
            footerText.setText("已到页面尽头");
            footerText.setVisibility(View.VISIBLE);
        }
    }

    final void restoreScroll() {
        // Delayed 600 ms before it runs.
        Tasks.handler().postDelayed(new StopLoadingTask(this), 600);
    }

    private void showOptionsDialog() {
        // Created once and reused; the extended options are made visible each time it opens.
        if (optionsDialog == null) {
            optionsDialog = new SharePhotoDialog(this, dialogListener);
        }
        optionsDialog.show();
        optionsDialog.setExtendVisible(true);
    }

    final String getFirstPhotoUrl() {
        // Null when the list is empty.
        return CollectionUtils.isNotEmpty(postList) ? postList.get(0).getPhoto().getUrl() : null;
    }

    void rebuildPhotoList(List<PostsInfo> list, List<PhotoListDTO> photos) {
        // Replaces the contents of photos with rows built from list, using the current
        // hasNextPage.
        photos.clear();
        photos.addAll(AppContext.getInstance().getImageManager().buildPhotoList(list, hasNextPage));
    }

    final void submitCaption() {
        // Both empty shows a reminder toast, an unchanged caption just closes the bar, and
        // anything else is saved. Old "sea" with new "" is saved, which clears the caption.
        String newCaption = messageEdit.getText().toString();
        String oldCaption = postList.get(selectedIndex).getPhoto().getCaption();
        if (StringUtils.isEmpty(newCaption) && StringUtils.isEmpty(oldCaption)) {
            ToastShow.toastMessageView(this, R.drawable.ic_keyboard,
                    getResources().getString(R.string.ablum_tushuo_reminder));
        } else if (StringUtils.equals(newCaption, oldCaption)) {
            hideKeyboard();
        } else {
            saveCaption(newCaption, postList.get(selectedIndex));
        }
    }

    @Override
    public void showKeyboard() {
        // Does nothing while paused or already shown.
        if (!paused && !keyboardShown) {
            showKeyboardView();
            keyboardShown = true;
        }
    }

    @Override
    public void hideKeyboard() {
        // Only acts while the bar is open: it queues the scroll restore, hides the bar and
        // keyboard, and undims the window.
        if (footBar.getVisibility() == View.VISIBLE) {
            Tasks.handler().post(new RestoreScrollTask(this));
            hideKeyboardView();
            AlbumUtils.setDimAmountOff(this);
            keyboardShown = false;
        }
    }

    private void showKeyboardView() {
        // If the bar is already open, turning focusability off and back on drops the current
        // focus, so requestFocus gives a new focus gain and onFocusChange shows the keyboard
        // again.
        if (footBar.getVisibility() == View.VISIBLE) {
            messageEdit.setFocusable(false);
            messageEdit.setFocusableInTouchMode(false);
        }
        footBar.setVisibility(View.VISIBLE);
        messageEdit.setFocusable(true);
        messageEdit.setFocusableInTouchMode(true);
        messageEdit.requestFocus();
    }

    private void hideKeyboardView() {
        // Made unfocusable before the bar is hidden, so the field cannot keep focus while it is
        // gone.
        messageEdit.setFocusable(false);
        messageEdit.setFocusableInTouchMode(false);
        footBar.setVisibility(View.GONE);
        AndroidUtils.hideSoftKeyBoard(getWindow());
    }

    private void showPostMenu(int position) {
        // Closes any caption editing before showing the menu, which is created once and filled for
        // this post with the admin flag.
        hideKeyboard();
        if (postMenuDialog == null) {
            postMenuDialog = new PhotoMoreDialog(this, dialogListener, postMenuListener);
        }
        postMenuDialog.show();
        postMenuDialog.updateForPost(isAdmin, postList.get(position));
    }

    void openPhotoPage(List<PostsInfo> list, int position) {
        // Passes the next page number, so the viewer can keep paging; the list is handed over
        // through the shared holder in AlbumUtils.
        int page = pageIndex + 1;
        AlbumUtils.getPhotoList().setList(list);
        AlbumUtils.openPhotoDetail(this, position,
                page, isAdmin, totalCount, groupInfo, PhotosType.CHOICENESS_PHOTOS);
    }

    final void openGroupPostDetail() {
        // Acts on the post at selectedIndex in this group.
        AlbumUtils.confirmRemovePhoto(this, groupInfo, postList.get(selectedIndex));
    }

    final void openPostDetail() {
        // Acts on the post at selectedIndex.
        AlbumUtils.confirmDeletePhoto(this, postList.get(selectedIndex));
    }
}
