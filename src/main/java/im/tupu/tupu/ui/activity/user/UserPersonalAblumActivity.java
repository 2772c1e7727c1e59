/*
 * Shows the current user's personal albums in a pull-to-refresh grid, with a header text that
 * appears only while there are none. At start it fills the grid from a cached JSON copy of page 1,
 * shows the album count in the top bar and asks AlbumUtils to start a delayed refresh. Each page
 * request goes through PersonalAblumResponseListener, which calls cacheAblums, appendGroups and
 * updatePaging in turn. The page field tracks the next page to fetch, and the grid mode decides
 * whether pull-up is offered. Update events set needRefresh, which onResume acts on, while
 * live-state events patch matching groups in place.
 */
package im.tupu.tupu.ui.activity.user;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.AblumListDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.adapter.AlbumGroupAdapter;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class UserPersonalAblumActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        PullToRefreshBase.OnRefreshListener2, DoubleClickListener {

    private Topbar topbar;
    PullToRefreshHeadGridView gridView;
    private AlbumGroupAdapter adapter;
    /**
     * Mutated in place and never reassigned here. The adapter is built on it and the item click
     * listener indexes into it.
     */
    List<GroupInfo> groups = new ArrayList<>();
    /**
     * Next page to request. It is reset to 1 on pull-down and advanced by updatePaging only when
     * the server reports another page.
     */
    private int page = 1;
    /**
     * Per-user key, built in initData, under which the first page's JSON is stored.
     */
    private String cacheKey;
    /**
     * Album total shown in the title. It starts from the user's stored count and is replaced by
     * the pagination total whenever that differs.
     */
    private int ablumCount;
    private View footerView;
    private TextView footerText;
    /**
     * Set by update events and consumed once in onResume.
     */
    private boolean needRefresh = false;
    private OnSingleItemClickListener itemClickListener = new PersonalAblumItemClickListener(this);

    /**
     * Despite the name, the view is added as a grid header, and only its text is toggled, by
     * updateFooterVisibility.
     */
    private void addFooterView() {
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);
        footerText.setText("还没有个人相册");
        gridView.getRefreshableView().addHeaderView(footerView);
    }

    /**
     * Each request gets its own listener carrying the page number, so the response can tell
     * whether it was page 1.
     */
    private void loadPage(int pageNum) {
        GroupApi.getSelfPersonalGroups(pageNum, new PersonalAblumResponseListener(this, pageNum));
    }

    /**
     * Only page 1 does anything here. It empties groups so the fresh first page replaces the old
     * list, and it stores that page as JSON under cacheKey; later pages are neither cached nor
     * cleared. Example: pulling down after three pages loads page 1, which empties the list before
     * appendGroups adds the new items.
     */
    final void cacheAblums(int pageNum, AblumListDTO ablums) {
        if (pageNum == 1) {
            if (CollectionUtils.isNotEmpty(groups)) {
                groups.clear();
            }
            AlbumUtils.cacheString(cacheKey, GsonUtils.toJson(ablums));
        }
    }

    /**
     * Appends a page and refreshes the grid. The title is reformatted only when the pagination
     * total differs from ablumCount: with 4 shown and a total of 5, it is rewritten to 5. initData
     * also uses this for the cached page.
     */
    void appendGroups(AblumListDTO ablums) {
        groups.addAll(ablums.getPersonalGroups());
        adapter.notifyDataSetChanged();
        if (ablumCount != ablums.getPagination().getTotal()) {
            ablumCount = ablums.getPagination().getTotal();
            topbar.getTv_title().setText(
                    String.format(getResources().getString(R.string.personal_ablum_count), ablumCount));
        }
        updateFooterVisibility();
    }

    private void updateFooterVisibility() {
        if (CollectionUtils.isEmpty(groups)) {
            AlbumUtils.showView(footerText);
        } else {
            AlbumUtils.hideView(footerText);
        }
    }

    /**
     * With another page available, page is bumped. On the last page the grid switches to
     * pull-from-start, so pull-up loading is no longer offered until onPullDownToRefresh sets BOTH
     * again.
     */
    final void updatePaging(AblumListDTO ablums) {
        if (ablums.getPagination().getHas_next()) {
            page++;
        } else {
            gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_personal_ablum);
        AndroidUtils.setBarTranslucent(this);
    }

    /**
     * Reads topbar and gridView, so it depends on initView having run first.
     */
    @Override
    protected void initData() {
        cacheKey = "USER_PERSONAL_ABLUM" + AppContext.getInstance().getCurrentUser().getId();
        String json = AlbumUtils.getCachedString(cacheKey);
        ablumCount = AppContext.getInstance().getCurrentUser().getPersonalGroupsCount();
        // With no cached JSON, the grid starts empty and shows only the stored count until the
        // refresh returns.
        if (StringUtils.isNotEmpty(json)) {
            AblumListDTO ablums = GsonUtils.fromJson(json, AblumListDTO.class);
            appendGroups(ablums);
        }
        // The title is set here as well so it shows even when there was no cache and appendGroups
        // did not run.
        topbar.getTv_title().setText(String.format(getResources().getString(R.string.personal_ablum_count), ablumCount));
        AlbumUtils.delayedRefresh(gridView);
        gridView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    protected void initListener() {
        gridView.setOnRefreshListener(this);
        topbar.setOnClickListener(this);
        gridView.setOnItemClickListener(itemClickListener);
        topbar.setActionBack(this);
    }

    @Override
    protected void initView() {
        gridView = (PullToRefreshHeadGridView) findViewById(R.id.gv_ablum);
        topbar = (Topbar) findViewById(R.id.topbar);
        adapter = new AlbumGroupAdapter(this, groups);
        addFooterView();
        // Starts with pull-down only; onPullDownToRefresh enables pull-up once a load begins.
        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.topbar:
                // Top bar clicks are passed to AlbumUtils.handleDoubleClick together with this
                // activity; other ids are ignored.
                AlbumUtils.handleDoubleClick(v, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDoubleClick(View v) {
        // Jumps the grid back to its first item.
        gridView.getRefreshableView().setSelection(0);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting page to 1 makes cacheAblums clear and re-cache on the response, and BOTH
        // re-enables pull-up if an earlier last page had turned it off.
        page = 1;
        gridView.setMode(PullToRefreshBase.Mode.BOTH);
        loadPage(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests page as already advanced by updatePaging: after page 1 reported more, this asks
        // for page 2.
        loadPage(page);
    }

    @Override
    protected void onResume() {
        // A refresh requested by an event while the screen was away runs here. The grid scrolls to
        // the top and then starts refreshing, and clearing the flag makes this happen once per
        // request.
        if (needRefresh) {
            gridView.getRefreshableView().setSelection(0);
            gridView.setRefreshing();
            needRefresh = false;
        }
        MobclickAgent.onResume(this);
        super.onResume();
    }

    /**
     * Otto subscriber. ABLUM always marks a refresh, DELETE_ABLUM does so only for a personal
     * album, and PERSONAL_ABLUM_LIVE updates live state without reloading.
     */
    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        switch (event.getType()) {
            case ABLUM:
                needRefresh = true;
                break;
            case DELETE_ABLUM:
                if (AlbumUtils.getAblumType(event.getGroupInfo()) == AblumType.PERSONAL_ABLUM) {
                    needRefresh = true;
                }
                break;
            case PERSONAL_ABLUM_LIVE:
                GroupInfo ablum = event.getGroupInfo();
                for (int i = 0; i < groups.size(); i++) {
                    // Every entry with a matching id is updated, and the adapter is notified after
                    // each match.
                    if (groups.get(i).getId() == ablum.getId()) {
                        groups.get(i).setLive(event.getLive());
                        adapter.notifyDataSetChanged();
                    }
                }
            default:
                break;
        }
    }
}
