/*
 * Shows the current user's liked photos in one pull-to-refresh ListView whose adapter is swapped
 * between a posts view and a grid view. Pages come from GroupApi.getSelfLikes through a response
 * listener that calls applyLikesPage. That method fills posts and the photos list derived from it;
 * the list adapter and the grid adapter read these two lists. Bus events either queue pool tasks
 * for the affected post or set needsRefresh, which onResume turns into a refresh from the top.
 * Adapter callbacks record selectedPosition, which the dialogs, caption editing and collage
 * sharing read later.
 */
package im.tupu.tupu.ui.activity.user;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnkeyboardListener;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.MyLikesDTO;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.PhotoListAdapter2;
import im.tupu.tupu.ui.adapter.PostsAdapter2;
import im.tupu.tupu.ui.collage.PhotoCard;
import im.tupu.tupu.ui.collage.ShareResultListener;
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

/**
 * 点赞列表
 * 
 */
public class LikesActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        View.OnFocusChangeListener, OnRefreshListener2<ListView>, OnkeyboardListener,
        ItemActionListener, PositionCallback, DoubleClickListener, ScrollEventListener,
        KeyboardListener {
    Topbar topbar;
    private ImageButton listButton;
    private ImageButton gridButton;
    PullToRefreshListView listView;
    private View footerView;
    private TextView sendButton;
    MessageEditText messageInput;
    View inputBar;
    private TextView emptyText;
    View anchorView;
    private PhotoMoreDialog actionDialog;
    private SharePhotoDialog shareDialog;

    private Logger logger = LoggerFactory.getLogger(LikesActivity.class);

    PostsAdapter2 listAdapter;
    PhotoListAdapter2 gridAdapter;

    private PhotoCard collageGenerator;
    String shareChannel;

    /**
     * Starts from the "photo_count" intent extra (0 when absent) and is replaced by the server
     * total in applyLikesPage; it is shown in the title and passed on to photo detail.
     */
    int photoCount;
    /**
     * 0 means the posts list and 1 means the grid. The Java default is 0, so the switchLayout(1)
     * call in initData really swaps to the grid.
     */
    int currentTab;
    private int gridSpacing;
    int pendingIndex;
    /**
     * Height of the default display in pixels, read once in initInputBar.
     */
    int screenHeight;
    View clickedView;

    /**
     * Grid rows built from posts, so they must be cleared and rebuilt whenever posts is.
     */
    List<PhotoListDTO> photos = new ArrayList<>();
    /**
     * Liked posts in load order; positions passed back from both adapters and selectedPosition all
     * index into this list.
     */
    List<PostsInfo> posts = new ArrayList<>();
    int firstIndex = 0;
    int selectedPosition = 0;
    /**
     * Page numbers start at 1. A pull down resets the page to 1, and a pull up increments it only
     * when hasNext is true.
     */
    int page = 1;
    boolean hasNext = false;
    private boolean paused = false;
    boolean inputFocused = false;
    private boolean keyboardShown = false;
    /**
     * Set by bus events that may arrive while the screen is in the background; onResume consumes
     * it once.
     */
    private boolean needsRefresh = false;

    private OnSingleClickListener sendClickListener = new LikesSendClickListener(this);


    /**
     * The content view is set here, before initView, so that initView's findViewById lookups can
     * find their views.
     */
    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_likes);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initData() {
        photoCount = getIntent().getIntExtra("photo_count", 0);
        // The count is formatted into the like_photo_count string; with no extra the title shows
        // 0.
        topbar.getTv_title().setText(String.format(getResources().getString(R.string.like_photo_count), photoCount));
        listButton.setSelected(true);
        listView.getRefreshableView().setSelector(R.color.transparent);
        // The list adapter is attached first. Because currentTab is still 0, switchLayout(1) then
        // swaps in the grid adapter and updates the footer.
        listView.setAdapter(listAdapter);
        switchLayout(1);
        AlbumUtils.delayedRefresh(listView);
    }

    @Override
    protected void initListener() {
        topbar.setActionBack(this);
        topbar.setOnClickListener(this);
        listView.setOnRefreshListener(this);
        listButton.setOnClickListener(this);
        gridButton.setOnClickListener(this);
        sendButton.setOnClickListener(sendClickListener);
        listView.setOnkeyboardListener(this);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);

    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        listView = (PullToRefreshListView) findViewById(R.id.lv_album_list);
        // Must run after listView is found, because it adds the header and footer to it. It also
        // creates listButton, gridButton and emptyText, which initData and initListener use.
        initHeaderView();
        sendButton = (TextView) findViewById(R.id.tv_send);
        listAdapter = new PostsAdapter2(this, this);
        listAdapter.setList(posts);
        gridSpacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
        gridAdapter = new PhotoListAdapter2(this, photos, this, gridSpacing);
        // Finds the input bar views and wires their focus, keyboard and text listeners.
        initInputBar();
        listAdapter.setSelectListener(itemListener);
        gridAdapter.setListener(itemListener);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    @Override
    public void onBackPressed() {
        // Closing the input bar consumes the back press; the activity finishes only when the bar
        // is not open.
        if (inputBar.getVisibility() == View.VISIBLE) {
            inputBar.setVisibility(View.GONE);
            AndroidUtils.hideSoftKeyBoard(getWindow());
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Topbar taps go through double-click detection, which ends in onDoubleClick. The two
        // header buttons switch between the list tab (0) and the grid tab (1).
        switch (v.getId()) {
            case R.id.topbar:
                AlbumUtils.handleDoubleClick(v, this);
                break;
            case R.id.ib_list:
                switchLayout(0);
                break;
            case R.id.ib_grid:
                switchLayout(1);
                break;

        }
    }

    @Override
    public void onDoubleClick(View view) {
        // Both the refresh wrapper and the inner ListView are moved back to the top.
        listView.scrollTo(0, 0);
        listView.getRefreshableView().setSelection(0);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // On gaining focus, the soft keyboard is forced open and showKeyboardTask is posted 20 ms
        // later. On losing focus, the keyboard is hidden and the refresh loading views get their
        // size back.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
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

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        paused = true;
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A page of 1 makes applyLikesPage clear both lists before adding, so a pull down replaces
        // the content instead of appending to it.
        page = 1;
        loadLikes();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (hasNext) {
            page++;
            loadLikes();
        } else {
            // With no further page, nothing is requested and only the footer is updated.
            AlbumUtils.updateListFooter(hasNext, true, this, listView,
                    emptyText);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        paused = false;
        // The deferred refresh runs only while the screen is visible: jump to the first row, then
        // start refreshing.
        if (needsRefresh){
            needsRefresh = false;
            listView.getRefreshableView().setSelection(0);
            listView.setRefreshing();
        }
        MobclickAgent.onResume(this);
    }

    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        // Most cases act only when the post is still liked. LIKE always updates the local entry
        // and also flags a full refresh, because the like state itself changed.
        switch (event.getType()) {
            case CAPTION:
                if (event.getPostsInfo().isLiked())
                    updatePhotoCaption(event.getIndex(), event.getPostsInfo());
                break;
            case LIKE:
                updatePhotoLike(event.getIndex(), event.getPostsInfo());
                needsRefresh = true;
                break;
            case CHOICENESS:
                if (event.getPostsInfo().isLiked())
                    updatePhotoChoiceness(event.getPostsInfo());
                break;
            case DELETE_PHOTO:
                if (event.getPostsInfo().isLiked())
                    removePhoto(event.getPostsInfo());
                break;
            case PHOTO_COMMENT_COUNT:
                if (event.getPostsInfo().isLiked())
                    updatePhotoLikes(event.getPostsInfo().getId(), event.getCommentCount());
                break;
            case PERSONAL_ABLUM_LIVE:
                // A refresh is needed only when the group's first earliest member is the current
                // user; an empty member list is checked first, so get(0) cannot fail.
                if (CollectionUtils.isNotEmpty(event.getGroupInfo().getEarliestMembers())
                        && event.getGroupInfo().getEarliestMembers().get(0).getUser().getId() == AppContext.getInstance().getCurrentUser().getId())
                    needsRefresh = true;
                break;
            case ABLUM_STICKIER:
                needsRefresh = true;
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The focused view is captured before dispatch, so the keyboard helper sees the view that
        // had focus when the touch began, not one the touch itself focused.
        View view = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        AlbumUtils.hideKeyboardOnTouch(this, ev, view);
        return ret;
    }

    /**
     * 更新点评数
     * 
     * @param postId
     * @param comment_count
     */
    private void updatePhotoLikes(int postId, int comment_count) {
        // The comment count update runs on the thread pool instead of the UI thread.
        Tasks.runOnThreadPool(new LikesRefreshTask(this, postId, comment_count));
    }

    /**
     * 拍摄者更改了点评
     * 
     * @param index
     * @param postsInfo
     */
    private void updatePhotoCaption(int index, PostsInfo postsInfo) {
        Tasks.runOnThreadPool(new LikesAddTask(this, index, postsInfo));
    }

    /**
     * 点赞列表
     * 
     * @param likeDTO
     */
    void applyLikesPage(MyLikesDTO likeDTO) {
        // Only the first page replaces content. For example, after a pull down with 20 posts
        // loaded, both lists are emptied before the new page is added.
        if (page == 1 && CollectionUtils.isNotEmpty(posts)) {
            posts.clear();
            photos.clear();
        }
        List<PostsInfo> likedPosts = likeDTO.getLiked_posts();
        // hasNext from this response decides whether the next pull up loads another page.
        hasNext = likeDTO.getPagination().getHas_next();
        AlbumUtils.trimPostsBefore(likedPosts, posts);
        posts.addAll(likedPosts);
        AlbumUtils.prependPhotoGroup(likedPosts, photos);
        // Grid rows are built only from the new page and appended after the prepend step above.
        photos.addAll(AppContext.getInstance().getImageManager().buildPhotoList(likedPosts, hasNext));

        // Both adapters change their trailing layout depending on whether more pages exist.
        gridAdapter.setBottomMarginEnabled(hasNext);
        listAdapter.setShowDetail(hasNext);
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        // The server total wins over the intent count; the title is reformatted only when the two
        // differ.
        if (photoCount != likeDTO.getPagination().getTotal()){
            photoCount = likeDTO.getPagination().getTotal();
            topbar.getTv_title().setText(String.format(getResources().getString(R.string.like_photo_count), photoCount));
        }
        updateList(false);
    }

    /** Lets the response listener apply a loaded page */
    static void deliverLikesPage(LikesActivity activity, MyLikesDTO likeDTO) {
        activity.applyLikesPage(likeDTO);
    }

    /**
     * 照片精选状态更改
     * 
     * @param postsInfo
     */
    private void updatePhotoChoiceness(PostsInfo postsInfo) {
        Tasks.runOnThreadPool(new LikeRefreshTask(this, postsInfo));

    }

    /**
     * 拼图(社交)
     * 
     * @param channel
     */
    private void generateCollage(String channel) {
        // The PhotoCard is created once and reused. Each call binds the currently selected post
        // and prepares the share for the given channel, so selectedPosition must index a loaded
        // post.
        UIHelper.showLoading(this, "正在生成拼图");
        if (collageGenerator == null)
            collageGenerator = new PhotoCard(this, collageCallback);
        collageGenerator.bind(posts.get(selectedPosition));
        collageGenerator.prepareShare(channel);
    }

    /**
     * Show/hide list footer and empty text
     * 
     * @param clean
     */
    private void updateList(boolean clean) {
        // The empty message depends on the list adapter's count even while the grid is showing, so
        // it follows posts, not photos.
        AlbumUtils.updateListFooter(hasNext, clean, this, listView, emptyText);
        if (listAdapter.getCount() == 0) {
            emptyText.setText("还没有赞过照片");
            emptyText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 拍摄者更改了点赞
     * 
     * @param data
     */
    private void updatePhotoLike(int position, PostsInfo data) {
        Tasks.runOnThreadPool(new LikesRemoveTask(this, position, data));
    }

    /**
     * 拍摄者删除了照片
     */
    private void removePhoto(PostsInfo postsInfo) {
        Tasks.runOnThreadPool(new LikeUpdateTask(this, postsInfo));
    }

    private void switchLayout(int position) {
        // Tapping the tab that is already active does nothing, so the adapter and the scroll
        // position are kept.
        if (currentTab != position) {
            // The input bar is closed before the adapter swap, because it edits the row at
            // selectedPosition.
            hideKeyboard();
            listButton.setSelected(false);
            gridButton.setSelected(false);
            switch (position) {
                case 0:
                    listButton.setSelected(true);
                    listView.setAdapter(listAdapter);
                    currentTab = 0;
                    break;
                case 1:
                    gridButton.setSelected(true);
                    listView.setAdapter(gridAdapter);
                    currentTab = 1;
                    break;
            }
            updateList(false);
        }
    }

    private void showActionMenu(int position) {
        hideKeyboard();
        // The dialog is built on first use and reused. It is filled for the post after show().
        if (actionDialog == null) {
            actionDialog = new PhotoMoreDialog(this, this, this);
        }
        actionDialog.show();
        actionDialog.updateForPost(false, posts.get(position));
    }

    private void initHeaderView() {
        // The header holds the list and grid buttons, and the footer holds the text used for
        // end-of-list and empty messages; both go on the inner ListView.
        View headView = LayoutInflater.from(this).inflate(
                R.layout.item_likes_header, null);
        footerView = LayoutInflater.from(this).inflate(
                R.layout.item_footer_bottom, null);
        emptyText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);
        listButton = (ImageButton) headView.findViewById(R.id.ib_list);
        gridButton = (ImageButton) headView.findViewById(R.id.ib_grid);
        listView.getRefreshableView().addHeaderView(headView);
        listView.getRefreshableView().addFooterView(footerView);
    }

    private void openUserProfile(int position) {
        PostsInfo postsInfo = posts.get(position);
        // The profile opens with the post's first group, or with null when the post has none.
        GroupInfo groupInfo = postsInfo.getGroups().size() > 0 ? postsInfo.getGroups().get(
                0) : null;
        AlbumUtils.openUserInfo(this, postsInfo.getUser(), groupInfo, false);
    }

    private void loadLikes() {
        // Requests the current page; the listener passes the result to deliverLikesPage.
        GroupApi.getSelfLikes(page, new LikesResponseListener(this));
    }

    final void scheduleRefresh() {
        // Lets code running off the UI thread request an adapter update by posting it to the Tasks
        // handler.
        Tasks.handler().post(new LikesAdapterNotifier(this));
    }

    private void initInputBar() {
        messageInput = (MessageEditText) findViewById(R.id.et_message);
        sendButton = (TextView) findViewById(R.id.tv_send);
        inputBar = findViewById(R.id.rl_foot_bar);
        // Reads the full display size; only the height is kept.
        Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;

        messageInput.setOnFocusChangeListener(this);
        sendButton.setOnClickListener(sendClickListener);
        // The keyboard-hider and text-watcher listeners each keep a reference to this activity.
        messageInput.setListener(new LikesKeyboardHider(this));
        messageInput.addTextChangedListener(new LikesInputWatcher(this));
    }

    /** Submit the edited caption */
    final void sendComment() {
        // If both the new text and the current caption are empty, only a reminder toast is shown
        // and the bar stays open. Otherwise the bar closes, and a request is sent only when the
        // text differs: "a" to "a" sends nothing, while "" against "a" sends the empty text.
        String text = messageInput.getText().toString();
        String caption = posts.get(selectedPosition).getPhoto().getCaption();
        if (StringUtils.isEmpty(text) && StringUtils.isEmpty(caption)) {
            ToastShow.toastMessageView(this, R.drawable.ic_keyboard, getResources().getString(R.string.ablum_tushuo_reminder));
        } else {
            hideKeyboard();
            if (!StringUtils.equals(text, caption)) {
                // The post's first group goes with the request, or null when the post has no
                // groups.
                GroupInfo group = CollectionUtils.isNotEmpty(posts.get(selectedPosition).getGroups()) ? posts.get(selectedPosition).getGroups().get(0) : null;
                AlbumUtils.sendPostAction(this, text, posts.get(selectedPosition), selectedPosition, group);
            }
        }
    }

    private void hideInputBar() {
        // Making a focused field unfocusable clears its focus, which runs onFocusChange(false) and
        // hides the soft keyboard.
        messageInput.setFocusable(false);
        messageInput.setFocusableInTouchMode(false);
        inputBar.setVisibility(View.GONE);
    }

    private void showInputBar() {
        // When the bar is already open, focusability is switched off and on again so that
        // requestFocus below causes a fresh focus change, and the keyboard comes back.
        if (inputBar.getVisibility() == View.VISIBLE){
            messageInput.setFocusable(false);
            messageInput.setFocusableInTouchMode(false);
            listView.setIsRefreshLoadingViewsSize(false);
        }

        inputBar.setVisibility(View.VISIBLE);
        messageInput.setFocusable(true);
        messageInput.setFocusableInTouchMode(true);
        messageInput.requestFocus();
    }

    /** Get visible bottom */
    final int getVisibleBottom() {
        // The bottom of the window's visible frame; it is smaller than screenHeight while the soft
        // keyboard covers part of the window.
        Rect rct = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rct);
        return rct.bottom;
    }

    private void showShareMenu() {
        // Built on first use and reused; the extended options are turned on each time it is shown.
        if (shareDialog == null) {
            shareDialog = new SharePhotoDialog(this, this);
        }
        shareDialog.show();
        shareDialog.setExtendVisible(true);
    }

    /**
     * These listeners and tasks hold this activity and are created during construction, before any
     * lifecycle callback runs.
     */
    final Runnable showKeyboardTask = new LikesScrollTask(this);

    private PostsChangeListener itemListener = new LikesPostInfoListener(this);

    private ShareResultListener collageCallback = new LikesShareListener(this);

    @Override
    public void onDeletePhoto() {
        // Uses selectedPosition, which the long click that opened the action dialog set.
        AlbumUtils.confirmDeletePhoto(this, posts.get(selectedPosition));
    }

    @Override
    public void onRemovePhoto() {

    }

    @Override
    public void onItemClick(int position) {
        // The post's current liked flag is passed along with its position so the helper can update
        // that entry.
        AlbumUtils.updatePostStatus(this, posts.get(position),
                posts.get(position).isLiked(), position);
    }

    @Override
    public void onReportPhoto() {
        AlbumUtils.confirmInformPhoto(this,
                posts.get(selectedPosition).getId());
    }

    @Override
    public void onItemLongClick(int position) {

    }

    @Override
    public void onChoiceness() {

    }

    @Override
    public void hideKeyboard() {
        // Acts only while the bar is visible. Resetting keyboardShown lets the next showKeyboard
        // call open the bar again.
        if (inputBar.getVisibility() == View.VISIBLE) {
            hideInputBar();
            keyboardShown = false;
            AlbumUtils.setDimAmountOff(this);
        }

    }

    @Override
    public void onStickies() {

    }

    @Override
    public void onFooterClick(int position) {
        // The position is recorded before the likes screen opens for that post.
        selectedPosition = position;
        PhotoIntents.startPhotoLikeList(this,
                posts.get(position), false);
    }

    @Override
    public void onItemDelete(int position) {
        // The position is recorded before the comment screen opens for that post.
        selectedPosition = position;
        PhotoIntents.startPhotoCommentForPost(this,
                posts.get(position), false);
    }

    @Override
    public void onHeaderClick(int position) {
        openUserProfile(position);

    }

    @Override
    public void onLookPhotos() {
        // A post with no groups has no album to open, so nothing happens for it.
        if (CollectionUtils.isEmpty(posts.get(selectedPosition).getGroups())) {
            return;
        }
        AlbumUtils.openUserPhotos(this, posts.get(selectedPosition).getUser(), posts.get(selectedPosition).getGroups().get(0),
                false);
    }

    @Override
    public void onSavePhoto() {
        AlbumUtils.downloadUrl(posts.get(selectedPosition).getPhoto()
                .getUrl(), this);
    }

    @Override
    public void onItemSelect(int position) {
        selectedPosition = position;
        showShareMenu();
        
    }

    @Override
    public void onItemViewLongClick(View view, int position) {
        clickedView = view;
        selectedPosition = position;
        showActionMenu(position);
    }

    @Override
    public void onPositionSelected(int position) {
        // The shared photo list is pointed at posts first, so the detail screen sees the same
        // order as these positions. It also gets page + 1; for example, on page 2 it receives 3.
        AlbumUtils.getPhotoList().setList(posts);
        AlbumUtils.openPhotoDetail(this, position, page + 1, false, photoCount, null, PhotosType.LIKE_PHOTOS);
    }

    @Override
    public void onItemViewClick(View view, int position) {
        // While the bar is open, tapping the row being edited brings the keyboard back and tapping
        // any other row closes the bar.
        if (inputBar.getVisibility() == View.VISIBLE) {
            if (position == selectedPosition) {
                listView.setIsRefreshLoadingViewsSize(false);
                showKeyboard();
            } else{
                hideKeyboard();
            }
        } else {
            // Opening the bar dims the window, records the row and its view, and pre-fills the
            // row's caption with the cursor at the end; with no caption the field is cleared.
            AlbumUtils.setDimAmountOn(this);
            selectedPosition = position;
            anchorView = view;
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            String caption = posts.get(position).getPhoto()
                    .getCaption();
            if (StringUtils.isNotEmpty(caption)) {
                messageInput.setText(caption);
                messageInput.setSelection(caption.length());
            } else {
                messageInput.setText("");
            }
            listView.setIsRefreshLoadingViewsSize(false);
            showKeyboard();
        }
    }

    @Override
    public void onScrollDown() {
        // This callback, onScrollUp and onScrollStop each set one share channel and build a
        // collage for it; this one uses WechatMoments.NAME.
        shareChannel = WechatMoments.NAME;
        generateCollage(shareChannel);
    }

    @Override
    public void onEditCaption() {
        // Reloading for a caption edit is delayed by 200 ms on the Tasks handler.
        Tasks.handler().postDelayed(new LikesLoadTask(this), 200);
    }

    @Override
    public void onScrollUp() {
        shareChannel = Wechat.NAME;
        generateCollage(shareChannel);
    }

    @Override
    public void onScrollStop() {
        shareChannel = SinaWeibo.NAME;
        generateCollage(shareChannel);
    }


    @Override
    public void showKeyboard() {
        // The bar is not opened while the activity is paused, and it is not opened a second time
        // while keyboardShown is already true.
        if (!paused && !keyboardShown) {
            showInputBar();
            keyboardShown = true;
        }
    }
}
