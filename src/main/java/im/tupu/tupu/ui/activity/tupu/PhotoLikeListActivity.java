/*
 * Shows a paged, pull-to-refresh list of the users who liked one post, with the total in the
 * title. The post and admin flag come from intent extras in initView, which initData then relies
 * on. A pull-down resets pageNumber to 1 and reloads, while a pull-up requests pageNumber as it
 * stands. Each request hands this activity to PhotoLikesResponseListener. updateLikeCount clears
 * the list and refreshes the total on the first page. appendLikes drops overlapping entries, adds
 * the rest and advances pageNumber only when another page exists.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.PhotoLikesDTO;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.LikeInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.adapter.LikeListAdapter;
import im.tupu.tupu.ui.adapter.UserItemListener;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;

import java.util.List;

public class PhotoLikeListActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2<ListView>, UserItemListener, DoubleClickListener {

    GroupInfo group;
    PullToRefreshListView listView;
    LikeListAdapter likeAdapter;
    PostsInfo post;
    boolean isAdmin;
    /**
     * Advanced only when a response reports a next page, so a pull-up after the last page asks for
     * that page again.
     */
    private int pageNumber = 1;
    private Topbar topbar;
    private View footerView;
    private TextView footerText;
    /**
     * Starts from the post's own count. It is replaced by the pagination total whenever a first
     * page arrives with a different total.
     */
    private int likesCount;
    private OnSingleItemClickListener itemClickListener = new PhotoLikeItemClickListener(this);

    private void updateTitle() {
        topbar.getTv_title().setText("赞（" + likesCount + "）");
    }

    void updateLikeCount(final PhotoLikesDTO info) {
        // Only the first page clears the list, so a refresh replaces the content instead of adding
        // to it.
        if (pageNumber == 1) {
            likeAdapter.clear();
            if (likesCount != info.getPagination().getTotal()) {
                likesCount = info.getPagination().getTotal();
                updateTitle();
            }
        }
    }

    private void removeDuplicateLikes(List<LikeInfo> likes) {
        // Assumes ids fall page by page, and drops leading entries whose id is at or above the
        // last id shown. Example: last shown 40 and new page [42, 40, 35] removes 42 and 40 and
        // keeps 35. Checking stops at the first smaller id.
        if (likeAdapter.getCount() > 0) {
            int lastLoadedId = likeAdapter.getItem(likeAdapter.getCount() - 1)
                    .getId();
            while (likes.size() > 0) {
                int nextLoaded = likes.get(0).getId();
                if (lastLoadedId <= nextLoaded) {
                    likes.remove(0);
                } else {
                    break;
                }
            }
        }
    }


    private void loadLikes() {
        GroupApi.getPostLikes(post.getId(), pageNumber,
                            new PhotoLikesResponseListener(this));
    }

    final void appendLikes(PhotoLikesDTO info) {
        removeDuplicateLikes(info.getLikes());
        likeAdapter.addAll(info.getLikes());
        likeAdapter.notifyDataSetChanged();
        boolean hasNext = info.getPagination().getHas_next();
        // The footer reflects whether more pages remain.
        AlbumUtils.updateListFooter(hasNext, false, this, listView, footerText);
        if (hasNext) {
            pageNumber++;
        }
    }


    @Override
    public void onItemRemove(int index) {
        // do nothing
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_all_user);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initData() {
        if (CollectionUtils.isNotEmpty(post.getGroups())) {
            group = post.getGroups().get(0);
        }
        likesCount = post.getLikesCount();
        updateTitle();
        // The list is handed to AlbumUtils.delayedRefresh.
        AlbumUtils.delayedRefresh(listView);
    }


    @Override
    protected void initListener() {
        topbar.getTv_title_right().setOnClickListener(this);
        topbar.setActionBack(this);
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(itemClickListener);
        topbar.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        post = (PostsInfo) getIntent().getSerializableExtra("post_info");
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        listView = (PullToRefreshListView) findViewById(R.id.lv_user_info);
        topbar = (Topbar) findViewById(R.id.topbar);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        likeAdapter = new LikeListAdapter(this);

        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);
        listView.getRefreshableView().addFooterView(footerView);
        listView.setAdapter(likeAdapter);
        AlbumUtils.hideView(topbar.getTv_title_right());
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar:
                AlbumUtils.handleDoubleClick(v, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDoubleClick(View v) {
        // Scrolls both the wrapper and the inner list back to the top.
        listView.scrollTo(0, 0);
        listView.getRefreshableView().setSelection(0);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNumber = 1;
        loadLikes();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadLikes();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }

}
