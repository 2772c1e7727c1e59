/*
 * Shows one user's photos within one album in a pull-to-refresh list whose adapter switches
 * between gridAdapter (fed postsList) and listAdapter (fed photoList). initView builds the views
 * and adapters. initData then reads the user, the admin flag and the album from the intent,
 * selects mode 1 and requests the current page, and appendPhotos merges each page into both lists.
 * Tapping a photo opens a caption bar, tracked through footBar visibility and keyboardShown, and a
 * long press opens an actions dialog keyed by selectedIndex. Bus events for this album run pool
 * tasks that update the lists, and share gestures store shareChannel before building a collage or
 * poster.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Html;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.ImageView;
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
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.dto.UserPhotoDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.adapter.PhotoListAdapter2;
import im.tupu.tupu.ui.adapter.PostsAdapter2;
import im.tupu.tupu.ui.collage.AlbumShareBuilder;
import im.tupu.tupu.ui.collage.PhotoCard;
import im.tupu.tupu.ui.collage.ShareCallback;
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
import im.tupu.tupu.util.PostListUpdater;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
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
 * User's photo collection, Used to display user's some photos.
 */

public class UserPhotosActivity  extends BaseSwipeBackActivity   implements View.OnClickListener,
		View.OnFocusChangeListener, PullToRefreshBase.OnkeyboardListener,ItemActionListener,PositionCallback,DoubleClickListener,ScrollEventListener, KeyboardListener {
	 private static Logger LOG = LoggerFactory.getLogger(UserPhotosActivity.class);
	Topbar topbar;
	PostsAdapter2 gridAdapter;
    PhotoListAdapter2 listAdapter;
	private View userHeaderView;
	private View footerView;
    TextView footerText;
	private TextView nameView;
	private ImageView headImage;	
	private TextView albumView;
	PullToRefreshListView listView;  //the list view.	
	/**
	 * Grouped rows for listAdapter; appendPhotos extends it from each page's posts.
	 */
	List<PhotoListDTO> photoList = new ArrayList<PhotoListDTO>(); // the photo list data source.
    /**
     * Flat post list given to gridAdapter. Adapter positions and selectedIndex index into it
     * throughout the handlers below.
     */
    List<PostsInfo> postsList=new ArrayList<PostsInfo>();  //the posts data source.
    private ImageButton listModeButton;
    private ImageButton gridModeButton;	
    /**
     * -1 matches neither mode, so the first switchMode call always applies its setup.
     */
    int currentMode = -1; //the initial mode.
    int modeList = 0;    //the list mode.
	
    /**
     * Page number sent by requestPhotos, starting at 1; it is also handed to the photo detail
     * screen.
     */
    int pageNo=1;
    /**
     * Position in postsList that the caption bar, action dialog, save, report and share flows act
     * on. The item callbacks set it before opening any of that UI.
     */
    int selectedIndex=0;  //the selected photo index.
	private int gridSpacing = 0;  //the gridview space for every cell.
	
    boolean isAdmin;
    GroupInfo album;  //the album info.
    UserInfo user;  // the user info.
    
    boolean hasNext = true;
    /**
     * When true, share gestures act on the whole album. onItemSelect and showPhotoActions clear
     * it, so gestures started from a photo build a collage of that photo instead.
     */
    boolean isSinglePhoto=false;
    private boolean isPaused = false;
    
    /**
     * Total taken from the latest page's pagination; shown in the title and passed to photo
     * detail.
     */
    int totalPhotos;
    private boolean keyboardShown = false;
    MessageEditText messageEdit;
    /** Last measured height of messageEdit; a change re-runs showKeyboardTask. */
    int lastHeight;
    private TextView sendButton;
    boolean hasFocus=false;
    /**
     * Set when a delete event for this user's photo arrives or page 1 reloads; it is passed to the
     * poster builder at share time.
     */
    boolean photoDeleted=false; 
    /**
     * Full display height in pixels, read once in initInputBar.
     */
    int screenHeight; // the screen's height.	
    int pageCount;
    View anchorView;
    View footBar;
    View clickedView;  //the item view.
    private PhotoMoreDialog photoActionDialog;
    private SharePhotoDialog shareDialog;
    private SharePhotoDialog shareChannelDialog;
    private PhotoCard collageGenerator;
    private AlbumShareBuilder posterBuilder;
    String shareChannel;
    /**
     * Each listener below is created at field initialisation and holds this activity.
     */
    private PullToRefreshBase.OnRefreshListener2 refreshListener = new PullRefreshListener(this);   //the list refresh listener.
    private OnSingleClickListener clickListener = new ToolbarClickListener(this);   
    /**
     * Posted on the handler 20 ms after the caption field gains focus.
     */
    final Runnable showKeyboardTask = new ScrollToPositionTask(this);
    private ScrollEventListener shareListener = new UserPhotosShareListener(this); 
    private ShareResultListener collageCallback = new PhotoShareCallback(this);
    private PostsChangeListener itemListener = new PostSelectListener(this);
    /**
     * Update the photo group's latest caption for certain album.
     * @param newIndex
     * @param info
     */
    private void updateCaption(final int newIndex, final PostsInfo info) {
        // The update runs on the pool, while hideKeyboard runs at once on the calling thread
        // without waiting for it.
        Tasks.runOnThreadPool(new PhotoUpdateTask(this, newIndex, info));
        hideKeyboard();
	}
     
    /**
     * Update the photo comment count.
     * @param photo: the post id.
     * @param commentCount: the post's comment count.
     */
    private void updateCommentCount(final int photo, final int commentCount) {
        Tasks.runOnThreadPool(new PhotoReorderTask(this, photo, commentCount));
	}
     
    /**
     * Generate the collage of the selected photo for the target channel.
     */
    private void generateCollage(final String channel) {
        UIHelper.showLoading(this, "正在生成拼图");
        // The card is created once and reused. Each call rebinds it to the post at selectedIndex,
        // so that index must be inside postsList.
        if (collageGenerator == null) collageGenerator = new PhotoCard(this,
                collageCallback);
        collageGenerator.bind(postsList.get(selectedIndex));
        collageGenerator.prepareShare(channel);
    }
    
    /**
     * Send the caption text for the post.
     * @param txt
     * @param posts
     */
    private void sharePhoto(final String txt, final PostsInfo posts) {
		hideKeyboard();
		// Only the post's first group is used; a post with no groups sends null.
		GroupInfo group = CollectionUtils.isNotEmpty(posts.getGroups()) ? posts
				.getGroups().get(0) : null;
        AlbumUtils.sendPostAction(this, txt, posts, selectedIndex, group);
	}
     
    /**
     * Update the photo's like status.
     * @param index: Update the  photo's like status for certain likee.
     */
    private void updateLike(int index, PostsInfo post) {
        Tasks.runOnThreadPool(new PhotoRemoveTask(this, index, post));
	}	
     
    /**
     * Remove the deleted photo.
     * @param info: the photo info.
     */
    private void removePhoto(final PostsInfo info) {
        Tasks.runOnThreadPool(new PhotoDeleteTask(this, info));
	}
    
    /**
     * Share the poster to the target channel.
     */
    void showSharePoster(String channel) {
        // Builder creation, personal mode and user are set once. Source id, header view and list
        // are applied on every share so they match the current title and posts.
        if (posterBuilder == null) {
            posterBuilder = new AlbumShareBuilder(this, posterCallback);
            posterBuilder.setPersonal(true);
            posterBuilder.setUser(user);
        }
        posterBuilder.setSourceId(topbar.getTv_title().getText().toString());
        posterBuilder.addView(userHeaderView);
        posterBuilder.startShare(channel, photoDeleted, postsList, album);
	}
    private ShareCallback posterCallback = new WeiboShareListener(this);
    
    /**
     * Update the choiceness of the specified photo.
     */
    private void updateChoiceness(PostsInfo info) {
        Tasks.runOnThreadPool(new PostsSyncTask(this, info));
    }
    
    /**
     * Update the sticky of the user's photo.
     * @param info
     */
    private void updateSticky(PostsInfo info) {
        Tasks.runOnThreadPool(new PhotoSelectTask(this, info));    	
    }
	
	// get the visible bottom of the window
	final int getVisibleBottom() {
		// Bottom edge of the window's visible frame, which moves up while the soft keyboard covers
		// part of the window.
		Rect r = new Rect();
		this.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
		return r.bottom;
	}
	
	/**
	 * Shows the photo share dialog.
	 */
	final void showPhotoShareDialog() {
		if (shareDialog == null) {
			shareDialog = new SharePhotoDialog(this, this);
		}
		shareDialog.show();
		// The dialog is reused, so extend visibility is set again after each show(). It is hidden
		// only on the whole-album path with 0 or 1 posts.
		if (isSinglePhoto && postsList.size() < 2) {
			shareDialog.setExtendVisible(false);
		} else {
			shareDialog.setExtendVisible(true);
		}
	}
	
    /**
     * Open the context menu for the photo.
     */
    private void openPhotoMenu() {
        // Acts on the post at selectedIndex, which must be set first.
        AlbumUtils.confirmDeletePhoto(this, postsList.get(selectedIndex));
	}
    /**
     * Show the share dialog for the photo.
     */
    private void showShareDialog() {
        // Created once with the collage and link entries; both route through shareListener.
        if (shareChannelDialog == null)
            shareChannelDialog = new SharePhotoDialog(this, "分享拼图", "分享链接",
                    shareListener);
        shareChannelDialog.show();
    }
    /**
     * Get the first photo url.
     * @return the first photo url, or null if there is no photo.
     */
    final String getFirstPhotoUrl() {
        // Returns null for an empty list, and the whole-album WeChat shares pass on whatever this
        // returns when there are fewer than two posts.
        return CollectionUtils.isNotEmpty(postsList) ? postsList.get(0)
                .getPhoto().getUrl() : null;
    }
	
	@Override
    protected void beforeInitView() {
		// Initialized the view.
        setContentView(R.layout.activity_user_photos);           
        AndroidUtils.setBarTranslucent(this);        
	}
	
	@Override
	protected void initData() {
		//initial the user info.
		initUserInfo();	
		listView.getRefreshableView().setSelector(R.color.transparent);
		// currentMode is still -1 here, so mode 1 takes effect and listAdapter is attached.
		switchMode(1);
		// Must follow initUserInfo, because the request reads the user and album ids; pageNo is 1
		// at this point.
		requestPhotos();
	}

	@Override
	protected void initView() {	
		// initial the toolbar.
		topbar = (Topbar) findViewById(R.id.topbar);	
		
		//initialize the list view.
		listView = (PullToRefreshListView) findViewById(R.id.lv_album_list);		
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		// Triggers a delayed refresh on the list view through AlbumUtils.
		AlbumUtils.delayedRefresh(listView);
		
		// initial the header view.
		this.initHeaderViews();		
		sendButton = (TextView) findViewById(R.id.tv_send);
		// initial the photo adapters and their listener.
		gridAdapter = new PostsAdapter2(this, this);
		gridAdapter.setList(postsList);
		// Pixel size of the 12dp dimension, passed to listAdapter as the spacing between cells.
		gridSpacing = getResources().getDimensionPixelSize(R.dimen.dp_12);
    	listAdapter = new PhotoListAdapter2(this, photoList, this, gridSpacing);
		// Finds messageEdit, sendButton and footBar, which hideKeyboard, enableInput and the item
		// handlers later use.
		this.initInputBar();
		// Both adapters report selection to the same itemListener, so either mode leads to the
		// same handling.
		gridAdapter.setSelectListener(itemListener);
		listAdapter.setListener(itemListener);
	}	
	
	@Override
	protected void initListener() {
		topbar.setActionBack(this);
		// The right title action, send button and album link go to clickListener, while the topbar
		// and the mode buttons go to onClick.
		topbar.getTv_title_right().setOnClickListener(clickListener);
		topbar.setOnClickListener(this);
		listModeButton.setOnClickListener(this);
		gridModeButton.setOnClickListener(this);
		listView.setOnkeyboardListener(this);
		sendButton.setOnClickListener(clickListener);
		albumView.setOnClickListener(clickListener);
		listView.setOnRefreshListener(refreshListener);
		listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
	}
	
	  private void initHeaderViews() {
		  // Inflated without a parent and attached below to the inner ListView, so the header and
		  // footer scroll with the rows.
		  View header = LayoutInflater.from(this).inflate(R.layout.item_user_photos_header, null);		  
	      // Kept as a field because showSharePoster adds it to the poster builder at share time.
	      userHeaderView = header.findViewById(R.id.ll_user);
	      footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
	      footerText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);
          headImage = (ImageView) header.findViewById(R.id.iv_head_img);
          nameView = (TextView) header.findViewById(R.id.tv_name);
          albumView = (TextView) header.findViewById(R.id.tv_album);     
          listModeButton = (ImageButton) header.findViewById(R.id.ib_list);
          gridModeButton = (ImageButton) header.findViewById(R.id.ib_grid);
          listView.getRefreshableView().addHeaderView(header);
          listView.getRefreshableView().addFooterView(footerView);
	 }	 
	
      
      /**
       * Initialize the user info.
       */
      private void initUserInfo() {              
          
          // The launching intent must carry user_info and ablum_info, because both are
          // dereferenced just below and in requestPhotos; isAdmin defaults to false.
          user = (UserInfo) getIntent().getSerializableExtra("user_info");
          isAdmin=getIntent().getBooleanExtra("isAdmin",false);
          album=(GroupInfo) getIntent().getSerializableExtra("ablum_info");
          
     	  String url = AlbumUtils.avatarOrDefault(user.getHeadimgurl());
     	  GImageLoader.getInstance().displayImage(url, headImage, PostListUpdater.getAvatarOptions());  
          nameView.setText(user.getNickname());
          // Album name shown inside a coloured font tag, parsed as HTML.
          albumView.setText(Html.fromHtml(
   				"添加在<font color=\"#2F5BA3\">「"+album.getName()+"」</font>"
   			));
          
	}
  
	 /**
	 * Request the photos' api to update the photos.
	 */
	final void requestPhotos() {
        // Requests one page, number pageNo, of this user's posts within this album; the response
        // goes to UserPhotosResponseListener.
        GroupApi.getGroupPosts(pageNo, user.getId(), album.getId(),
                new UserPhotosResponseListener( this));
	}	 
	 
	 // handler the back refresh data.
	final void refreshList() {
		// The adapter refresh is posted as a task on Tasks.handler() rather than run inline.
		Tasks.handler().post(new AdapterRefreshTask(this));
	}
	
	private void initInputBar() {
		messageEdit = (MessageEditText) findViewById(R.id.et_message);
		sendButton = (TextView) findViewById(R.id.tv_send);
		footBar = findViewById(R.id.rl_foot_bar);
		WindowManager wm = (WindowManager) this
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Height in pixels of the default display.
		screenHeight = size.y;
		
		messageEdit.setOnFocusChangeListener(this);
		sendButton.setOnClickListener(clickListener);		
		// The edit field's own listener is a KeyboardHideListener for this activity.
		messageEdit.setListener(new KeyboardHideListener(this));
		messageEdit.addTextChangedListener(new TitleTextWatcher3(this));
	}
	
	/**
	 * Send the photo's caption.
	 */
	final void sendCaption() {
		String txt = messageEdit.getText().toString();
		String origin = postsList.get(selectedIndex).getPhoto().getCaption();
		// Three outcomes. If both texts are empty, a reminder toast shows and the bar stays open;
		// unchanged text only closes the bar; anything else, including clearing an existing
		// caption, is sent. For example, origin "beach" with an empty txt goes to sharePhoto.
		if (StringUtils.isEmpty(txt) && StringUtils.isEmpty(origin)) {
			ToastShow.toastMessageView(this, R.drawable.ic_keyboard, getResources().getString(R.string.ablum_tushuo_reminder));
		} else if (StringUtils.equals(txt,origin)) {	
			hideKeyboard();
		} else {
			sharePhoto(txt, postsList.get(selectedIndex));			
		}
	}	
	
	/**
	 * Disable the input.
	 */
	private void disableInput() {
		messageEdit.setFocusable(false);
		messageEdit.setFocusableInTouchMode(false);
		// hideKeyboard treats a hidden footBar as the sign that the bar is already closed.
		footBar.setVisibility(View.GONE);
	}
	
	/**
	 * Enable the input.
	 */
	private void enableInput() {
		// If the bar is already visible, the field is made unfocusable, which drops its focus, so
		// the requestFocus below gains focus again and fires onFocusChange.
		if (footBar.getVisibility() == View.VISIBLE) {
			messageEdit.setFocusable(false);
			messageEdit.setFocusableInTouchMode(false);
			listView.setIsRefreshLoadingViewsSize(false);
		}
		footBar.setVisibility(View.VISIBLE);
		messageEdit.setFocusable(true);
		messageEdit.setFocusableInTouchMode(true);
		// Gaining focus runs onFocusChange, which forces the soft keyboard and posts
		// showKeyboardTask.
		messageEdit.requestFocus();
	}
	
	@Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Focus is captured before dispatch, so the helper gets the view that was focused when the
        // touch arrived.
        View v = getCurrentFocus();
        boolean ret = super.dispatchTouchEvent(ev);
        AlbumUtils.hideKeyboardOnTouch(this, ev, v);
        return ret;
    }
	
	@Override
	public void onDoubleClick(View view) {
		// Resets the pull-to-refresh scroll offset and jumps the inner list to its first row.
		listView.scrollTo(0, 0);
		listView.getRefreshableView().setSelection(0);
	}	
	
    /**
     * Handle clicks on the topbar and the mode buttons.
     * @param view: the clicked view.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.topbar:
            // AlbumUtils decides from repeated topbar taps whether onDoubleClick fires.
            AlbumUtils.handleDoubleClick(view, this);
            break;
        case R.id.ib_list:
            switchMode(0);
            break;
        case R.id.ib_grid:
            switchMode(1);
            break;
        default:
            break;
        }
    }	
    
	/**
	 * Switch the selected mode for the list view .
	 */
	private void switchMode(int mode) {
		// A tap on the mode that is already active is ignored, so the keyboard stays and the
		// adapter is not reset.
		if (currentMode != mode) {
			hideKeyboard();
			listModeButton.setSelected(false);
			gridModeButton.setSelected(false);
			// Mode 0 selects the list button and attaches gridAdapter without dividers; mode 1
			// selects the grid button and attaches listAdapter. Any other value only clears both
			// buttons and leaves currentMode unchanged.
			switch (mode) {
			case 0:
				listModeButton.setSelected(true);
				listView.getRefreshableView().setDividerHeight(0);  // cut the gap between items. 
				listView.setAdapter(gridAdapter);   
				currentMode = 0;
				break;
			case 1:
				gridModeButton.setSelected(true);
				listView.setAdapter(listAdapter);  
				currentMode = 1;
				break;
			default:
				break;
			}
		}
	}
	
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (hasFocus) {
			this.hasFocus = true;
			imm.showSoftInput(messageEdit, InputMethodManager.SHOW_FORCED);
			Tasks.handler().postDelayed(showKeyboardTask, 20);
		} else {
			this.hasFocus = false;
			imm.hideSoftInputFromWindow(messageEdit.getWindowToken(), 0);
			// Restores the refresh header sizing that enableInput and onItemViewClick turn off
			// while the bar is open.
			listView.setIsRefreshLoadingViewsSize(true);
		}
	}
	
    @Override
    protected void onPause() {
		MobclickAgent.onPause(this);
		// While this is set, showKeyboard will not open the bar.
		isPaused = true;
        super.onPause();
    }
	
    @Override
    protected void onResume() {
        super.onResume();
		isPaused = false;
        MobclickAgent.onResume(this);    	
    }
	
	
	/**
	 * Append the next page data to the existed list.
	 * @param dto
	 */
    void appendPhotos(UserPhotoDTO dto) {
        final List<PostsInfo> newPosts = dto.getPosts();
        // The new page is run through AlbumUtils against postsList before it is appended, so both
        // lists below receive the same adjusted page.
        AlbumUtils.trimPostsBefore(newPosts, postsList);
        postsList.addAll(newPosts);
		AlbumUtils.prependPhotoGroup(newPosts, photoList);
        // hasNext is updated before buildPhotoList runs. It then drives the list's bottom margin,
        // the grid's detail flag and the footer state.
        hasNext = dto.getPagination().getHas_next();
        photoList.addAll(AppContext.getInstance().getImageManager()
                .buildPhotoList(newPosts, hasNext));
        // apply data to the list view.
        listAdapter.setBottomMarginEnabled(hasNext);
        gridAdapter.setShowDetail(hasNext);
        gridAdapter.notifyDataSetChanged();
        listAdapter.notifyDataSetChanged();
        // The title shows the server's total, not postsList.size(), so it can exceed the number
        // loaded so far.
        totalPhotos = dto.getPagination().getTotal();
        AlbumUtils.updateListFooter(hasNext, false, this, listView, footerText);
        topbar.getTv_title().setText(
                String.format(getResources().getString(
                        R.string.user_ablum_photo_count), totalPhotos));
        // Checked after appending, so a first page with no posts shows the "not added" footer.
        if (postsList.size() == 0) {
        	footerText.setText(getResources().getString(R.string.not_add_photo));
			footerText.setVisibility(View.VISIBLE);
		}
	}	
@Override
public void onSavePhoto() {
    // Downloads the full photo URL of the post at selectedIndex.
    AlbumUtils.downloadUrl(postsList.get(selectedIndex).getPhoto().getUrl(),
            this);
}
@Override
public void onReportPhoto() {
    AlbumUtils.confirmInformPhoto(this, postsList.get(selectedIndex).getId());
}
@Override
public void onLookPhotos() {

}
@Override
public void onRemovePhoto() {
    // Uses the post's first group, so the selected post must belong to at least one group.
    AlbumUtils.confirmRemovePhoto(this, postsList.get(selectedIndex)
        .getGroups().get(0), postsList.get(selectedIndex));	
}

/**
 * Handle the bus event for updating ablum. 
 * @param event: the updating type.
 */
@Subscribe
public void onUpdataEvent(UpdataEvent event) {
    // Photo events (caption, like, choiceness, delete) act only when both the album id and the
    // post owner match this screen. Album events check only the album id, and member deletion
    // closes the screen only if the deletion also removed this user's photos.
    switch (event.getType()) {
    case CAPTION:
        // Update the caption
        if (event != null && event.getGroupInfo().getId() == album.getId()
                && user.getId() == event.getPostsInfo().getUser().getId())
            updateCaption(event.getIndex(), event.getPostsInfo());
        break;
    case LIKE:
        // Update the photo like.
        if (event != null && event.getGroupInfo().getId() == album.getId()
                && user.getId() == event.getPostsInfo().getUser().getId())
            updateLike(event.getIndex(), event.getPostsInfo());
        break;
    case CHOICENESS:
        // Update the photo choiceness
        if (event != null && event.getGroupInfo().getId() == album.getId()
                && user.getId() == event.getPostsInfo().getUser().getId())
            updateChoiceness(event.getPostsInfo());
        break;
    case DELETE_PHOTO:
        // Remove the deleted photo
        if (event != null && event.getGroupInfo().getId() == album.getId()
                && user.getId() == event.getPostsInfo().getUser().getId()) {
            removePhoto(event.getPostsInfo());
            photoDeleted = true;
        }
        break;
    case DELETE_MEMBER:
        // Current member has been deleted
        if (event.getGroupId() == album.getId() && event.isDeletePhoto()
                && event.getUserId() == user.getId())
            finish();
        break;
    case DELETE_ABLUM:
        if (event.getGroupInfo().getId() == album.getId())
            finish();
        break;
    case PHOTO_COMMENT_COUNT:
        if (event.getGroupId() == album.getId())
            updateCommentCount(event.getPostsInfo().getId(),
                    event.getCommentCount());
        break;
    case ABLUM_STICKIER:
        // The album is sticked.
        if (event.getGroupInfo().getId() == album.getId())
            updateSticky(event.getPostsInfo());
        break;
    default:
        break;
    }
}

@Override
public void showKeyboard() {
    // Opens the bar at most once until hideKeyboard resets keyboardShown, and never while paused.
    if (!isPaused && !keyboardShown) {
        enableInput();
        keyboardShown = true;
    }
}
@Override
public void onChoiceness() {
    PostsInfo post = postsList.get(selectedIndex);
    // Works as a toggle. A picked post asks for confirmation before it is unpicked, while an
    // unpicked one is submitted to its first group and marked picked locally straight away.
    if (post.isPicked()) // previously picked
        AlbumUtils.confirmRemoveChoiceness(this, post);
    else {
        AlbumUtils.submitPostToGroup(this, post.getGroups().get(0), post);
        post.setPicked(true);
    }
}

@Override
public void hideKeyboard() {
	// Does nothing when the bar is already hidden, so repeated calls leave the state unchanged.
	if (footBar.getVisibility() == View.VISIBLE) {
		disableInput();
		keyboardShown = false;
		AlbumUtils.setDimAmountOff(this);
	}
}

/**
 * Show the photo more dialog.
 * @param position: the selected photo position.
 */
private void showPhotoActions(final int position) {
    hideKeyboard();    
    // The dialog is created once and reused; its content is refreshed for the post at each
    // position.
    if (photoActionDialog == null)
        photoActionDialog = new PhotoMoreDialog(UserPhotosActivity.this, this,
                this);
    photoActionDialog.show();
    photoActionDialog.updateForPostWithFlag(isAdmin, postsList.get(position),
            true);
    // Clearing the flag makes share gestures started from this dialog build a single-photo
    // collage.
    isSinglePhoto = false;
}

@Override
public void onStickies() {
}

/**
 * Open the user detail view.
 * @param position: the selected photo position.
 */
private void openPhotoDetail(int position) {
    // When launched with a class_name extra, opening the user page just closes this screen instead
    // of stacking another.
    if (StringUtils.isNotEmpty(getIntent().getStringExtra("class_name"))) {
        finish();
        return;
    }
    PostsInfo info = postsList.get(position);
    // A post without groups opens the user page with a null group.
    GroupInfo group = info.getGroups().size() > 0 ? info.getGroups().get(0)
            : null;
    AlbumUtils.openUserInfo(this, info.getUser(), group, isAdmin);
}

@Override
public void onItemClick(int position) {
	// Passes the post's current liked state so AlbumUtils can change it for that position.
	AlbumUtils.updatePostStatus(this,postsList.get(position),postsList.get(position).isLiked(),position);
}

@Override
public void onItemLongClick(int position) {
     
}

@Override
public void onItemViewClick(View view, int position) {
	// While the bar is open, tapping the selected photo reopens it and tapping any other photo
	// closes it; the selection changes only while the bar is closed. For example, with the bar
	// open on index 2, tapping 5 hides the bar, and a second tap on 5 selects it and opens the
	// bar.
	if(footBar.getVisibility()==View.VISIBLE){
		if(position==selectedIndex){
	    	showKeyboard();
		}else{
			hideKeyboard();
		}
	}else{
		
		AlbumUtils.setDimAmountOn(this);
        selectedIndex = position;
        anchorView = view;
        int[] loc = new int[2];
        anchorView.getLocationOnScreen(loc);
        String caption = postsList.get(position).getPhoto().getCaption();
		// Prefills the existing caption with the cursor at its end, or clears text left over from
		// a previous photo.
		if (StringUtils.isNotEmpty(caption)) {
			messageEdit.setText(caption);
			messageEdit.setSelection(caption.length());
		} else {
			messageEdit.setText("");
		}
		// Turns off the refresh header sizing while the bar is open; onFocusChange turns it back
		// on when focus leaves.
		listView.setIsRefreshLoadingViewsSize(false);
		showKeyboard();
	}
}

@Override
public void onItemViewLongClick(View view, int position) {
    clickedView = view;
    selectedIndex = position;
    showPhotoActions(position);
}

@Override
public void onFooterClick(int position) {
	// selectedIndex is set before the like list opens, so later actions target the same post.
	selectedIndex = position;
	PhotoIntents.startPhotoLikeList(this, postsList.get(position), isAdmin);	
}

@Override
public void onHeaderClick(int position) {
     openPhotoDetail(position);
}

@Override
public void onItemSelect(int position) {
    // Single-photo mode: share gestures from this dialog build a collage of the post at position.
    isSinglePhoto = false;
    selectedIndex = position;     
    showPhotoShareDialog();
}

@Override
public void onItemDelete(int position) {
     selectedIndex = position;
    PhotoIntents.startPhotoCommentForPost(this, postsList.get(position),
           isAdmin);
}

@Override
public void onPositionSelected(int position) {
    // The shared photo list holder receives postsList before the detail screen opens, together
    // with pageNo, totalPhotos and the album.
    AlbumUtils.getPhotoList().setList(postsList);
    AlbumUtils.openPhotoDetail(this, position, pageNo, isAdmin, totalPhotos,
            album, PhotosType.USER_PHOTOS);
}

@Override
public void onDeletePhoto() {
    openPhotoMenu();
}

@Override
public void onScrollUp() {
    // On the whole-album path, 0 or 1 posts are shared straight to WeChat with getFirstPhotoUrl(),
    // and 2 or more open the collage-or-link dialog. Otherwise a collage of the selected photo is
    // built.
    shareChannel = Wechat.NAME;
    if (isSinglePhoto) {
        // share the user album to wechat.
        if (postsList.size() < 2)
            ShareHelper.shareUserAlbumToWechat(this, getFirstPhotoUrl(),
                    album, user);
        else
            showShareDialog();
    } else {
        generateCollage(shareChannel);
    }
}

@Override
public void onScrollDown() {
    // Same branching as onScrollUp, but for WeChat Moments.
    shareChannel = WechatMoments.NAME;
    if (isSinglePhoto) {
        // share the user album to wechat moments.
        if (postsList.size() < 2)
            ShareHelper.shareUserAlbumToMoments(this, getFirstPhotoUrl(),
                    album, user);
        else
            showShareDialog();
    } else {
        generateCollage(shareChannel);
    }
}

@Override
public void onScrollStop() {
    // On the whole-album path, Weibo always gets the poster, whatever the number of posts.
    shareChannel = SinaWeibo.NAME;
    if (isSinglePhoto) {
        // share the user album poster to sina weibo.
        this.showSharePoster(shareChannel);
    } else {
        // generate the collage and share it to sina weibo.
        generateCollage(shareChannel);
    }
}

@Override
public void onEditCaption() {
    // The list refresh is posted 200 ms later on the handler rather than run at once.
    Tasks.handler().postDelayed(new ListRefreshTask(this), 200);
}
}
