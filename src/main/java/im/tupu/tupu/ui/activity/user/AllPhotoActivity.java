/*
 * Shows the current user's own posts in one pull-to-refresh list whose adapter is swapped between
 * a detailed post list, a photo grid and the albums the user has posted to. From that list the
 * user can edit captions, like, comment, share, save, delete or report a photo. Pages fetched
 * through GroupApi are taken in by onPhotosLoaded and onAlbumListLoaded, which fill the shared
 * posts, photoLists and albumGroups lists behind the three adapters. selectedIndex names the post
 * that the bottom caption bar, the action dialog and the share dialog act on, so each handler that
 * opens one of them sets it first. Update events for the user's own posts are handed to background
 * tasks, and album events set needsRefresh so that onResume starts a pull refresh.
 */
package im.tupu.tupu.ui.activity.user;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.AblumListDTO;
import im.tupu.tupu.dto.MyPhotosDTO;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.AlbumListAdapter;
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
import io.galvafen.library.core.event.extend.OnSingleItemClickListener;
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
 * Implements the callback interfaces of the list, adapters, dialogs and input field, so each of
 * them reports straight back to this activity.
 */
public class AllPhotoActivity extends BaseSwipeBackActivity  implements View.OnClickListener, View.OnFocusChangeListener,
        PullToRefreshBase.OnkeyboardListener,
        ItemActionListener,
        PositionCallback,
        DoubleClickListener, ScrollEventListener, KeyboardListener{


    //log日志
    private Logger logger = LoggerFactory.getLogger(AllPhotoActivity.class);

    //标题栏
    Topbar topbar;

    private ImageButton listButton;
    private ImageButton gridButton;
    private ImageButton albumButton;
    PullToRefreshListView listView;
    private View footerView;
    //&留言相关
    View anchorView;
    View footBar;
    View clickedView;
    TextView emptyTextView;
    /**
     * Full display height in pixels, read once in initInputBar.
     */
    int screenHeight;
    int spareCount;
    private TextView sendView;
    MessageEditText messageEditText;


    //有关数据
    //专辑list，照片list 参加的全部照片list
    List<GroupInfo> albumGroups = new ArrayList<GroupInfo>();
    List<PhotoListDTO> photoLists = new ArrayList<PhotoListDTO>();
    List<PostsInfo> posts = new ArrayList<PostsInfo>();

    //适配器
    PostsAdapter2 listAdapter;
    PhotoListAdapter2 gridAdapter;
    AlbumListAdapter albumAdapter;

    //&弹框相关
    private PhotoMoreDialog actionDialog;
    private SharePhotoDialog shareDialog;
    private PhotoCard collageGenerator;

    //分享平台的名字
    String platformName;

    //UI变量
    boolean focused = false;
    boolean hasNextPhotos;
    boolean hasNextAlbums;
    /**
     * photosLoaded and albumsLoaded must both be true before completeRefreshIfReady ends the
     * refresh animation.
     */
    boolean albumsLoaded = false;
    boolean photosLoaded = false;
    /**
     * While true, showKeyboard does nothing, so the input bar cannot open behind a paused screen.
     */
    private boolean paused = false;
    /**
     * Stops showKeyboard from reopening a bar that is already up; it is cleared only when
     * hideKeyboard finds the bar visible.
     */
    private boolean keyboardShown = false;
    /**
     * Set by album events and consumed by onResume, which then scrolls to the top and refreshes.
     */
    private boolean needsRefresh = false;


    int defaultTab = 0;
    /**
     * Page that loadPhotos asks for next; while it is 1, onPhotosLoaded replaces the lists instead
     * of appending to them.
     */
    int photoPage = 1;
    int albumPage = 1;
    int photoCount;
    /**
     * Index into posts of the post that the input bar, dialogs and share flow act on.
     */
    int selectedIndex = 0;
    //当前标签 0列表 1网格 2专辑
    int currentTab = 1;

    /**
     * Placeholder only; initView replaces it with the pixel size of dp_12 before the grid adapter
     * is built.
     */
    private int gridSpacing = 10;


    //查看全部照片 专辑刷新回调
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new AllPhotoRefreshListener(this);






    /**发送按钮点击*/
    private OnSingleClickListener sendClickListener = new SendClickListener(this);

    /**  修改简介 */
    private void updateCaption(int position, PostsInfo post){
        // Runs AllPhotoLikeTask with the event's index and post on the thread pool, then closes
        // the input bar.
        Tasks.runOnThreadPool(new AllPhotoLikeTask(this, position, post));
        hideKeyboard();
    }

    /** 删除这个postinfo的任务*/
    private void removePhoto(PostsInfo postsInfo) {
        Tasks.runOnThreadPool(new AllPhotoDeleteTask(this, postsInfo));
    }

    /**  更新精选 */
    private void refreshChoiceness(PostsInfo postsInfo) {
        Tasks.runOnThreadPool(new AllPhotoCommentTask(this, postsInfo));
    }

    /**  更新点赞 */
    private void updateLike(int position, PostsInfo post){
        Tasks.runOnThreadPool(new AllPhotoUnlikeTask(this, position, post));
    }


    /**  更新评论数 */
    private void updateCommentCount(int photoId, int commentCount){
        Tasks.runOnThreadPool(new PhotoListLoader(this, photoId, commentCount));
    }

    /**
     * Posted 20 ms after the caption field gains focus, in onFocusChange.
     */
    final Runnable showKeyboardTask = new ScrollToHeaderTask(this);

    /** 获得所有专辑*/
    void onAlbumListLoaded(AblumListDTO ablumListDTO){
        // A null page is ignored and leaves every list as it was.
        if (ablumListDTO == null){
            return;
        }
        // On page 1 the old albums are dropped first, so a refresh replaces the list instead of
        // appending a duplicate.
        if (albumPage == 1 && CollectionUtils.isNotEmpty(albumGroups)){
            albumGroups.clear();
        }
        hasNextAlbums = ablumListDTO.getPagination().getHas_next();
        albumGroups.addAll(ablumListDTO.getPostedGroups());
        albumAdapter.notifyDataSetChanged();
        // albumPage moves on only when the server reports another page; after the last page it
        // still names that last page.
        if (ablumListDTO.getPagination().getHas_next()){
            albumPage++;
        }
        // The footer is only touched while the album tab is showing, because the list shows
        // another adapter otherwise.
        if(currentTab == 2){
            AlbumUtils.updateListFooter(hasNextAlbums, false, this, listView, emptyTextView);
        }
        // The empty text is shown here but not hidden again when albums are present.
        if(albumAdapter.getCount() == 0){
            emptyTextView.setText(getResources().getString(R.string.not_add_photo));
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /**  点击了跳转到哪个专辑 */
    private OnSingleItemClickListener itemClickListener = new AblumItemClickListener(this);


    /**  打开用户主页 */
    private void openUserProfile(int position) {
        PostsInfo postsInfo = posts.get(position);
        GroupInfo group = null;
        // group stays null for a post that belongs to no group.
        if (postsInfo.getGroups().size() > 0){
            group = posts.get(position).getGroups().get(0);
        }
        AlbumUtils.openUserInfo(this, postsInfo.getUser(), group, false);
    }

    private ShareResultListener collageCallback = new AllPhotoShareListener(this);

    /** 生成拼图 */
    private void generateCollage(String platform){
        UIHelper.showLoading(this, "正在生成拼图");
        // The collage builder is created once and reused; each call rebinds it to the post at
        // selectedIndex.
        if (collageGenerator == null){
            collageGenerator = new PhotoCard(this, collageCallback);
        }
        collageGenerator.bind(posts.get(selectedIndex));
        collageGenerator.prepareShare(platform);
    }

    /**  展示dialog */
    private void showShareDialog(){
        // Created lazily and reused; setExtendVisible is applied after show on each call.
        if (shareDialog == null){
            shareDialog = new SharePhotoDialog(this, this);
        }
        shareDialog.show();
        shareDialog.setExtendVisible(true);
    }

    /*** post的改变监听器*/
    private PostsChangeListener adapterCallback = new PostsInfoListenerImpl(this);


    /** 获取到照片数据 刷新ui */
    void onPhotosLoaded(MyPhotosDTO myPhotosDTO){
        // A page-1 response clears both posts and photoLists, keeping the list and grid tabs in
        // step.
        if (photoPage == 1 && CollectionUtils.isNotEmpty(posts)){
            posts.clear();
            photoLists.clear();
        }
        // The title now shows the server total, replacing the count passed in by the Intent.
        photoCount = myPhotosDTO.getPagination().getTotal();
        topbar.getTv_title().setText(
                String.format(getResources().getString(R.string.user_photo_count), photoCount));
        List<PostsInfo> list = myPhotosDTO.getPosts();
        // The new page goes through AlbumUtils.trimPostsBefore against the existing posts before
        // it is appended, so posts and the grid rows are built from the same list.
        AlbumUtils.trimPostsBefore(list, posts);
        posts.addAll(list);
        AlbumUtils.prependPhotoGroup(list, photoLists);
        hasNextPhotos = myPhotosDTO.getPagination().getHas_next();
        // Grid rows for this page come from the image manager, which is also told whether more
        // pages follow.
        photoLists.addAll(AppContext.getInstance().getImageManager().buildPhotoList(list, hasNextPhotos));
        gridAdapter.setBottomMarginEnabled(hasNextPhotos);
        listAdapter.setShowDetail(hasNextPhotos);
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        // Tabs 0 and 1 both show photos, so either one gets its footer updated; tab 2 keeps the
        // album footer.
        if (currentTab == 0 || currentTab == 1){
            AlbumUtils.updateListFooter(hasNextPhotos, false, this, listView, emptyTextView);
        }
        if(posts.size() == 0){
            emptyTextView.setText(getResources().getString(R.string.not_add_photo));
            emptyTextView.setVisibility(View.VISIBLE);
        }
    }

    /** 请求拉取 照片 */
    final void loadPhotos() {
        // Requests page photoPage of the user's own posts; the response goes to
        // AllPhotoResponseListener.
        GroupApi.getSelfPosts(photoPage, new AllPhotoResponseListener(this));
    }

    /** 照片和专辑都加载完后结束刷新 */
    final void completeRefreshIfReady() {
        if (photosLoaded && albumsLoaded) {
            listView.onRefreshComplete();
        }
    }

    /** 请求拉取 专辑 */
    final void loadAlbums() {
        GroupApi.getPostedGroups(albumPage, false, new AblumListResponseListener(this));
    }

    /** 按当前标签拉取数据 */
    final void loadCurrentTab() {
        // The list and grid tabs share the photo data, so any tab but 2 loads photos.
        if (currentTab != 2) {
            loadPhotos();
        } else {
            loadAlbums();
        }
    }

    /** 延迟fresh */
    final void refreshLater() {
        // Posts AllPhotoRefreshCompleteTask to the Tasks handler, so it runs after the current
        // call returns instead of inside it.
        Tasks.handler().post(new AllPhotoRefreshCompleteTask(this));
    }

    /** 在主线程刷新当前标签的列表 */
    final void postUiUpdate() {
        Tasks.handler().post(new AdapterRefreshTask(this));
    }


    /**
     * Closes the bar, then sends the caption for the post at selectedIndex together with the
     * post's first group, or null when it has none.
     */
    private void publishCaption(String caption, PostsInfo postsInfo){
        hideKeyboard();
        GroupInfo group = null;
        if (CollectionUtils.isNotEmpty(postsInfo.getGroups())){
            group = postsInfo.getGroups().get(0);
        }
        AlbumUtils.sendPostAction(this, caption, postsInfo, selectedIndex, group);
    }



    /** 隐藏输入栏 **/
    private void resetInputBar() {
        // Making the field unfocusable drops its focus, so onFocusChange receives false and hides
        // the soft keyboard.
        messageEditText.setFocusable(false);
        messageEditText.setFocusableInTouchMode(false);
        footBar.setVisibility(View.GONE);
    }


    /** 显示输入栏 */
    private void showInputBar() {
        // When the bar is already open, focus is dropped first so the requestFocus below is a real
        // focus change and onFocusChange fires again.
        if (footBar.getVisibility() == View.VISIBLE) {
            messageEditText.setFocusable(false);
            messageEditText.setFocusableInTouchMode(false);
            listView.setIsRefreshLoadingViewsSize(false);
        }
        footBar.setVisibility(View.VISIBLE);
        messageEditText.setFocusable(true);
        messageEditText.setFocusableInTouchMode(true);
        messageEditText.requestFocus();
    }

    /** 切换标签
     * 主要是 gridButton listButton albumButton
     * */
    private void switchTab(int which) {
        // Does nothing when the requested tab is already current; otherwise it swaps the adapter
        // on the same list without reloading data.
        if (currentTab != which) {
            hideKeyboard();
            listButton.setSelected(false);
            gridButton.setSelected(false);
            albumButton.setSelected(false);
            switch (which) {
                case 0:
                    listButton.setSelected(true);
                    listView.setAdapter(listAdapter);
                    currentTab = 0;
                    // Tabs 0 and 1 base the footer on hasNextPhotos, and tab 2 on hasNextAlbums.
                    AlbumUtils.updateListFooter(hasNextPhotos, false, this, listView, emptyTextView);
                    break;
                case 1:
                    gridButton.setSelected(true);
                    listView.setAdapter(gridAdapter);
                    currentTab = 1;
                    AlbumUtils.updateListFooter(hasNextPhotos, false, this, listView, emptyTextView);
                    break;
                case 2:
                    albumButton.setSelected(true);
                    listView.setAdapter(albumAdapter);
                    currentTab = 2;
                    AlbumUtils.updateListFooter(hasNextAlbums, false, this, listView, emptyTextView);
                    break;
            }
        }
    }

    /** 展示更多操作框 */
    private void showActionDialog(int index) {
        // The caption bar is closed first; the dialog is built once and refreshed with the chosen
        // post after it is shown.
        hideKeyboard();
        if (actionDialog == null){
            actionDialog = new PhotoMoreDialog(this, this, this);
        }
        actionDialog.show();
        actionDialog.updateForPost(false, posts.get(index));
    }

    /** 初始化header和footer view 主要是初始化 顶上tab的 ib_list ib_grid ib_album*/
    private void initHeaderView() {
        // The header holds the three tab buttons so they scroll with the list, and the footer's
        // text view also serves as emptyTextView.
        View header = LayoutInflater.from(this).inflate(R.layout.item_all_photo_header, null);
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
        emptyTextView = (TextView)footerView.findViewById(R.id.tv_footer_bottom);
        listButton = (ImageButton)header.findViewById(R.id.ib_list);
        gridButton = (ImageButton)header.findViewById(R.id.ib_grid);
        albumButton = (ImageButton)header.findViewById(R.id.ib_album);
        listView.getRefreshableView().addHeaderView(header);
        listView.getRefreshableView().addFooterView(footerView);
    }

    /** AllPhotoActivity 初始化的逻辑 ---------------------------------------------------------------*/
    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_all_photo);
        AndroidUtils.setBarTranslucent(this);
    }

     /** 初始化view*/
    @Override
    protected void initView() {
        topbar = (Topbar)findViewById(R.id.topbar);
        listView = (PullToRefreshListView)findViewById(R.id.lv_album_list);
        // Must run after listView is assigned, because it adds the header and footer to it; it is
        // also the only place the three tab buttons are assigned.
        initHeaderView();
        albumAdapter = new AlbumListAdapter(this, albumGroups);
        listAdapter =  new PostsAdapter2(this, this);
        listAdapter.setList(posts);
        // The pixel spacing is read before gridAdapter is built, because the grid adapter receives
        // it in its constructor.
        gridSpacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
        gridAdapter = new PhotoListAdapter2(this, photoLists, this, gridSpacing);
        initInputBar();
        // Both the list and grid adapters report post changes to the same PostsChangeListener.
        listAdapter.setSelectListener(adapterCallback);
        gridAdapter.setListener(adapterCallback);
    }


    /** 初始化listener */
    @Override
    protected void initListener() {
        topbar.setActionBack(this);
        topbar.setOnClickListener(this);
        // Only pull-down from the top can start a refresh gesture.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setOnRefreshListener(refreshListener);
        listButton.setOnClickListener(this);
        gridButton.setOnClickListener(this);
        albumButton.setOnClickListener(this);
        listView.setOnkeyboardListener(this);
        listView.setOnItemClickListener(itemClickListener);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    /**  初始化数据 */
    @Override
    protected void initData() {
        listView.setAdapter(gridAdapter);
        // Falls back to 0 when the extra is missing; onPhotosLoaded later overwrites the title
        // with the server total.
        photoCount = getIntent().getIntExtra("photo_count", 0);
        topbar.getTv_title().setText(
                String.format(getResources().getString(R.string.user_photo_count), photoCount));
        listView.getRefreshableView().setSelector(R.color.transparent);
        gridButton.setSelected(true);
        // switchTab returns at once because currentTab already starts at 1, which is why the grid
        // adapter and button are set directly above.
        switchTab(1);
        // No page is requested directly here; the first load is left to AlbumUtils.delayedRefresh
        // on the list.
        AlbumUtils.delayedRefresh(listView);
    }
    /** AllPhotoActivity 初始化的逻辑 **/


    /** 监听事件--------------------------------------------------------*/
    /** 分享到微信 */
    @Override
    public void onScrollUp() {
        // Each of the three ScrollEventListener callbacks picks a share platform, stores it in
        // platformName and builds a collage of the selected post for it.
        platformName = Wechat.NAME;
        generateCollage(platformName);
    }

    /** 分享到朋友圈 */
    @Override
    public void onScrollDown() {
        platformName = WechatMoments.NAME;
        generateCollage(platformName);
    }

    /** 分享到微博 */
    @Override
    public void onScrollStop() {
        platformName = SinaWeibo.NAME;
        generateCollage(platformName);
    }

    @Override
    public void onEditCaption() {
        // Posts AllPhotoRefreshTask with a 200 ms delay.
        Tasks.handler().postDelayed(new AllPhotoRefreshTask(this), 200);
    }

    /** 监听 点击topbar和tab*/
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar:
                // Title-bar taps go to AlbumUtils.handleDoubleClick with this activity as its
                // DoubleClickListener.
                AlbumUtils.handleDoubleClick(v, this);
                break;
            case R.id.ib_list:
                switchTab(0);
                break;
            case R.id.ib_grid:
                switchTab(1);
                break;
            case R.id.ib_album:
                switchTab(2);
                break;
        }
    }

    /** 双击回到顶部 */
    @Override
    public void onDoubleClick(View view) {
        // scrollTo clears any offset on the pull-to-refresh wrapper, and setSelection moves the
        // inner list to its first row.
        listView.scrollTo(0, 0);
        listView.getRefreshableView().setSelection(0);
    }

    /** 点击了哪一个位置被选中 */
    @Override
    public void onPositionSelected(int position) {
        // The shared photo list in AlbumUtils is pointed at posts before the detail screen opens,
        // and the current page and total are passed along.
        AlbumUtils.getPhotoList().setList(posts);
        AlbumUtils.openPhotoDetail(this, position, photoPage, false, photoCount, null, PhotosType.ALL_PHOTOS);
    }



    @Override
    public void onRemovePhoto() {

    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus forces the soft keyboard up and schedules showKeyboardTask 20 ms later;
        // losing it hides the keyboard and turns the refresh loading views' sizing back on.
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if (hasFocus) {
            focused = true;
            imm.showSoftInput(messageEditText, InputMethodManager.SHOW_FORCED);
            Tasks.handler().postDelayed(showKeyboardTask, 20);
        } else {
            focused = false;
            imm.hideSoftInputFromWindow(messageEditText.getWindowToken(), 0);
            listView.setIsRefreshLoadingViewsSize(true);
        }
    }

    @Override
    public void onChoiceness() {

    }



    @Override
    public void onItemLongClick(int position) {

    }

    /** 记录位置并展示更多操作框 */
    @Override
    public void onItemViewLongClick(View view, int position) {
        // Stores the view and index before the dialog opens, since its later actions read
        // selectedIndex.
        clickedView = view;
        selectedIndex = position;
        showActionDialog(position);
    }

    /** 留言处理 */
    @Override
    public void onItemDelete(int whichItem) {
        // Opens the comment screen for the chosen post and stores it as the selection.
        selectedIndex = whichItem;
        PhotoIntents.startPhotoCommentForPost(this, posts.get(whichItem), false);
    }

    /** 展示专辑 */
    @Override
    public void onLookPhotos() {
        // A post with no groups has no album to open, so nothing happens for it.
        if (CollectionUtils.isEmpty(posts.get(selectedIndex).getGroups())) {
            return;
        }
        AlbumUtils.openUserPhotos(this,
                posts.get(selectedIndex).getUser(), posts.get(selectedIndex).getGroups().get(0), false);
    }

    @Override
    public void onSavePhoto() {
        // Downloads the full photo URL of the selected post.
        AlbumUtils.downloadUrl(posts.get(selectedIndex).getPhoto().getUrl(), this);
    }


    @Override
    public void onDeletePhoto() {
        AlbumUtils.confirmDeletePhoto(this, posts.get(selectedIndex));
    }

    @Override
    public void onReportPhoto() {
        AlbumUtils.confirmInformPhoto(this, posts.get(selectedIndex).getId());
    }

    @Override
    public void onStickies() {

    }

    @Override
    public void onHeaderClick(int which) {
        openUserProfile(which);
    }

    /** 输入栏已显示时切换键盘，否则编辑该照片的简介 */
    @Override
    public void onItemViewClick(View view, int position) {
        // With the bar open, tapping the same post reopens the keyboard and any other post closes
        // the bar. For example, with the bar open on post 3, a tap on post 5 only closes it, and a
        // second tap on post 5 then opens the editor for 5.
        if (footBar.getVisibility() == View.VISIBLE) {
            if (position == selectedIndex) {
                listView.setIsRefreshLoadingViewsSize(false);
                showKeyboard();
            } else {
                hideKeyboard();
            }
        } else{
            acitonShowKeyBord(view, position);
        }
    }

    /** 展示键盘 */
    private void acitonShowKeyBord(View view, int position){
        // Dims the window, makes this post the selection and fills the field with its caption,
        // placing the cursor at the end; a post without a caption gets an empty field.
        AlbumUtils.setDimAmountOn(this);
        selectedIndex = position;
        anchorView = view;
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        String caption = posts.get(position).getPhoto().getCaption();
        if (StringUtils.isNotEmpty(caption)) {
            messageEditText.setText(caption);
            messageEditText.setSelection(caption.length());
        } else {
            messageEditText.setText("");
        }
        listView.setIsRefreshLoadingViewsSize(false);
        showKeyboard();
    }

    /** 点赞处理*/
    @Override
    public void onItemClick(int whichItem) {
        // Passes the post's current liked state, so AlbumUtils.updatePostStatus can toggle it.
        AlbumUtils.updatePostStatus(this, posts.get(whichItem), posts.get(whichItem).isLiked(), whichItem);
    }

    @Override
    public void onFooterClick(int whichItem) {
        selectedIndex = whichItem;
        PhotoIntents.startPhotoLikeList(this, posts.get(whichItem), false);
    }

    @Override
    public void onItemSelect(int position) {
        // Sets the selection before the share dialog opens, because the platform callbacks build
        // the collage from posts.get(selectedIndex).
        selectedIndex = position;
        showShareDialog();
    }

    /** 监听事件--------------------------------------------------------*/

    /** 释放键盘 */
    @Override
    public void hideKeyboard() {
        // Does nothing unless the input bar is visible; otherwise it hides the bar, clears the dim
        // and allows showKeyboard to run again.
        if (footBar.getVisibility() == View.VISIBLE) {
            resetInputBar();
            AlbumUtils.setDimAmountOff(this);
            keyboardShown = false;
        }
    }

    /** 打开键盘 */
    @Override
    public void showKeyboard() {
        // Does nothing while paused or while the bar is already shown, so repeated calls open it
        // only once.
        if (!paused && !keyboardShown) {
            showInputBar();
            keyboardShown = true;
        }
    }

    private void initInputBar() {
        messageEditText = (MessageEditText)findViewById(R.id.et_message);
        sendView = (TextView)findViewById(R.id.tv_send);
        footBar = findViewById(R.id.rl_foot_bar);
        // Reads the display size once here and keeps its height.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        screenHeight = size.y;
        messageEditText.setOnFocusChangeListener(this);
        sendView.setOnClickListener(sendClickListener);
        // The field reports keyboard-hide events to KeyboardHideListener and text edits to
        // DescriptionTextWatcher.
        messageEditText.setListener(new KeyboardHideListener(this));
        messageEditText.addTextChangedListener(new DescriptionTextWatcher(this));

    }

    /**
     * Compares the typed text with the stored caption. When both are empty a reminder toast
     * appears and the bar stays open, when they are equal the bar just closes, and otherwise the
     * new caption is published.
     */
    final void sendCaption() {
        String newCaption = messageEditText.getText().toString();
        String old_caption = posts.get(selectedIndex).getPhoto().getCaption();
        if (StringUtils.isEmpty(newCaption) && StringUtils.isEmpty(old_caption)) {
            ToastShow.toastMessageView(
                    this,
                    R.drawable.ic_keyboard,
                    getResources().getString(R.string.ablum_tushuo_reminder));
        } else if (StringUtils.equals(newCaption, old_caption)) {
            hideKeyboard();
        } else {
            publishCaption(newCaption, posts.get(selectedIndex));
        }
    }

    /**
     * Returns the bottom of the window's visible frame, which moves up when the soft keyboard
     * covers part of the window.
     */
    final int getVisibleBottom() {
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        return r.bottom;
    }



    /** EvenBuss ------------------------------------------------------------------------------------*/

    /** 来自otto的事件 */
    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        // Post events are acted on only when the post's user is the current user.
        // PERSONAL_ABLUM_LIVE needs the group's first earliest member to be the current user,
        // while ABLUM_STICKIER always counts. Album events only mark needsRefresh, so the reload
        // waits until onResume.
        switch (event.getType()){
            case CAPTION:
                if(event.getPostsInfo().getUser().getId() == AppContext.getInstance().getCurrentUser().getId()){
                    updateCaption(event.getIndex(), event.getPostsInfo());
                }
                break;
            case LIKE:
                if(event.getPostsInfo().getUser().getId() == AppContext.getInstance().getCurrentUser().getId()){
                    updateLike(event.getIndex(), event.getPostsInfo());
                }
                break;
            case CHOICENESS:
                if(event.getPostsInfo().getUser().getId() == AppContext.getInstance().getCurrentUser().getId()){
                    refreshChoiceness(event.getPostsInfo());
                }
                break;
            case DELETE_PHOTO:
                if(event.getPostsInfo().getUser().getId() == AppContext.getInstance().getCurrentUser().getId()){
                    removePhoto(event.getPostsInfo());
                }
                break;
            case PHOTO_COMMENT_COUNT:
                if(event.getPostsInfo().getUser().getId() == AppContext.getInstance().getCurrentUser().getId()){
                    updateCommentCount(event.getPostsInfo().getId(), event.getCommentCount());
                }
                break;
            case PERSONAL_ABLUM_LIVE:
                if(CollectionUtils.isNotEmpty(event.getGroupInfo().getEarliestMembers())
                        && event.getGroupInfo().getEarliestMembers().get(0).getUser().getId()
                        == AppContext.getInstance().getCurrentUser().getId()){
                    needsRefresh = true;
                }
                break;
            case ABLUM_STICKIER:
                needsRefresh = true;
                break;
        }
    }

    @Override
    protected void onPause()
    {
        MobclickAgent.onPause(this);
        // Set before the base onPause, so showKeyboard is blocked from here on.
        paused = true;
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        paused = false;
        MobclickAgent.onResume(this);
        // The flag is cleared first, so one event batch causes exactly one scroll to the top and
        // one refresh.
        if (needsRefresh) {
            needsRefresh = false;
            listView.getRefreshableView().setSelection(0);
            listView.setRefreshing(true);
        }
    }

    /**
     * The focused view is captured before dispatch because dispatching the touch can move focus;
     * AlbumUtils then decides from the earlier focus whether to hide the keyboard.
     */
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        View currentFocus = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(motionEvent);
        AlbumUtils.hideKeyboardOnTouch(this, motionEvent, currentFocus);
        return ret;
    }
}
