/*
 * Lets the user choose several of a group's photos and combine them with JointPhotoActivity. A
 * pull-down resets page to 1 and runs LoadPhotoListTask on a thread pool. A pull-up requests the
 * current page through GroupApi, with results going to ChoosePhotoListListener. Each batch is
 * merged by appendPhotos into posts and into the grouped photos rows that the adapter shows; it
 * then advances page and updates the list mode. The tab extra decides whether a batch's most-liked
 * posts or its regular posts are used. The layout dialog reports to ChoosePhotoViewModeCallback,
 * and startJointPhoto needs at least two selected posts.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.dto.AblumPhotoDTO;
import im.tupu.tupu.dto.PhotoListDTO;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.PhotoListAdapter;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        OnRefreshListener2<ListView>,DoubleClickListener {
    private Topbar topbar;
    PullToRefreshListView listView;
    PhotoListAdapter photoAdapter;
    private SharePhotoDialog layoutDialog;
    private Logger logger = LoggerFactory.getLogger(ChoosePhotoActivity.class);
    private GroupInfo groupInfo;
    /**
     * Taken from the post_info extra and preselected in the adapter. It stays null when
     * createIntent received no post.
     */
    PostsInfo initialPost;
    List<PostsInfo> posts = new ArrayList<PostsInfo>();
    private int tabType;
    /**
     * Rows built from posts by the image manager. This list is the adapter's data, so it must stay
     * in step with posts.
     */
    List<PhotoListDTO> photos = new ArrayList<PhotoListDTO>();
    int page = 1;
    private View footerView;
    private TextView footerText;
    /**
     * Tracks the last batch's has_next flag; it starts true before any batch arrives.
     */
    boolean hasNext = true;

    private OnSingleClickListener clickListener = new ChoosePhotoClickListener(this);

    private ScrollEventListener dialogListener = new ChoosePhotoViewModeCallback(this);

    /**
     * Runs from initData and uses photoAdapter, so initView must already have built the adapter.
     */
    private void addInitialPost() {
        initialPost = (PostsInfo) getIntent().getSerializableExtra("post_info");
        if (initialPost != null) {
            photoAdapter.getSelectedPosts().add(initialPost);
        }
    }

    /**
     * The new batch is first trimmed against the posts already held, and then adjusted against the
     * existing rows. Only after that is it appended, converted into rows and shown. page goes up
     * after every batch, so after page 1 loads the next request asks for page 2.
     */
    void appendPhotos(AblumPhotoDTO result) {
        hasNext = result.getPagination().getHas_next();
        List<PostsInfo> newPosts = getPostsFromDto(result);
        AlbumUtils.trimPostsBefore(newPosts, posts);
        posts.addAll(newPosts);
        AlbumUtils.prependPhotoGroup(newPosts, photos);
        photos.addAll(AppContext.getInstance().getImageManager().buildPhotoList(newPosts, hasNext));
        photoAdapter.notifyDataSetChanged();
        page++;
        updateRefreshMode(hasNext);
    }

    /**
     * post_info is only added when non-null, so in that case addInitialPost reads null and nothing
     * is preselected.
     */
    public static Intent createIntent(Context context, int tab, GroupInfo groupInfo,
            PostsInfo postInfo) {
        Intent intent = new Intent(context, ChoosePhotoActivity.class);
        intent.putExtra("ablum_tab", tab);
        intent.putExtra("ablum_info", groupInfo);
        if (postInfo != null) {
            intent.putExtra("post_info", postInfo);
        }
        return intent;
    }

    /**
     * With fewer than two selections only a reminder is shown. The selection is copied into a new
     * list before being handed over through AlbumUtils.getPhotoList, so the handed list does not
     * share the adapter's set. ClearPhotoAdapterTask runs 200 ms after JointPhotoActivity is
     * started.
     */
    void startJointPhoto(String layoutStyle) {
        if (photoAdapter.getSelectedPosts().size() < 2) {
            AlbumUtils.showReminderWithListener(this, getString(R.string.joint_photo_min_hint), null);
        } else {
            List<PostsInfo> selectedPosts = new ArrayList<PostsInfo>();
            selectedPosts.addAll(photoAdapter.getSelectedPosts());
            AlbumUtils.getPhotoList().setList(selectedPosts);
            startActivity(JointPhotoActivity.newIntent(this, groupInfo, layoutStyle));
            Tasks.handler().postDelayed(new ClearPhotoAdapterTask( this),200);
        }
    }
    
    
	/**
	 * While more pages exist, only pull-from-end stays enabled and the footer is hidden. On the
	 * last page pulling is disabled. The end-of-list footer then shows only when the rows overflow
	 * the screen, so a short list shows no footer.
	 */
	void updateRefreshMode(boolean hasNext) {
		 listView.onRefreshComplete();
		 if (hasNext) {
			 footerText.setVisibility(View.GONE);
			 listView.setMode(Mode.PULL_FROM_END);
		 } else {
			 if (AlbumUtils.isListOverflowing(this,listView.getRefreshableView())) {
				 listView.setMode(Mode.DISABLED);
				 footerText.setVisibility(View.VISIBLE);
			 } else {
				 listView.setMode(Mode.DISABLED);
			 }
		 }
	}

    

	/**
	 * Tab 2 uses the most-liked posts. Any other value, including the default 0, uses the regular
	 * posts.
	 */
	private List<PostsInfo> getPostsFromDto(AblumPhotoDTO result) {
		return (tabType == 2) ? result.getMostLikedPosts() : result.getPosts();
	}


	private void loadLocalPhotos() {
		Tasks.runOnThreadPool(new LoadPhotoListTask(this));
	}

	private void requestPhotos() {
		GroupApi
				.getGroupPostsPage(page, groupInfo.getId(), new ChoosePhotoListListener(this));
	}

	/**
	 * When page is 1 both lists are emptied together, so a reload replaces the data and posts
	 * still matches the rows built from it.
	 */
	final void clearIfFirstPage() {
		if (page == 1) {
			posts.clear();
			photos.clear();
		}
	}

	/**
	 * Created once with the default-layout and single-row-collage options, and reused on later
	 * calls.
	 */
	final void showLayoutDialog() {
		if (layoutDialog == null) {
			layoutDialog = new SharePhotoDialog(this, "默认布局", "单排拼图", dialogListener);
		}
		layoutDialog.show();
	}

	@Override
	protected void beforeInitView() {
		setContentView(R.layout.activity_choose_photo);
		AndroidUtils.setBarTranslucent(this);
	}

	@Override
	protected void initData() {
		// Runs before groupInfo is read; the preselection depends only on the adapter and the
		// post_info extra.
		addInitialPost();
		groupInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
		tabType = getIntent().getIntExtra("ablum_tab", 0);
		AlbumUtils.delayedRefresh(listView);
	}

	@Override
	protected void initListener() {
		topbar.setActionBack(this);
		listView.setOnRefreshListener(this);
		topbar.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		topbar = (Topbar) this.findViewById(R.id.topbar);
		listView = (PullToRefreshListView) this.findViewById(R.id.lv_album_list);
		topbar.getTv_title_right().setOnClickListener(clickListener);
		photoAdapter = new PhotoListAdapter(this, photos);
		footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);
		listView.getRefreshableView().addFooterView(footerView);
		listView.setAdapter(photoAdapter);
		listView.getRefreshableView().setSelector(R.color.transparent);
		listView.setMode(Mode.PULL_FROM_START);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Plays a slide-to-bottom transition after the normal back handling finishes the activity.
		overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar:
			AlbumUtils.handleDoubleClick(topbar, this);
			break;
		}
	}
	@Override
	public void onDoubleClick(View v) {
		listView.scrollTo(0,0);
		listView.getRefreshableView().setSelection(0);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		// Unlike pull-up, a pull-down reloads through LoadPhotoListTask on a thread pool rather
		// than calling GroupApi directly.
		page = 1;
		 loadLocalPhotos();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		 requestPhotos();
	}
}
