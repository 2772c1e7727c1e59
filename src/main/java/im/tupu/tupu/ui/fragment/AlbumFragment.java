/*
 * Loads the user's albums through GroupApi one page at a time and shows them with AblumAdapter
 * through the shared groups list. AlbumListListener receives each reply with the page that was
 * requested. onAlbumListLoaded, updateAlbumState and updateAlbumList are the package-level entry
 * points that change groups, page, hasMore and the cached red-dot keys. Pulling down, a
 * double-click event or an album update reloads page 1; pulling up fetches the next page only
 * while hasMore is set.
 */
package im.tupu.tupu.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.AblumListDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.adapter.AblumAdapter;
import im.tupu.tupu.ui.enums.DoubleClickType;
import im.tupu.tupu.ui.event.DoubleClickRefreshEvent;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseFragment;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;

import java.util.ArrayList;
import java.util.List;

/**
 * Albums tab: the albums the user is in, page by page, under two header rows (the tupu title, and
 * "create a shared album" beside "create a personal album"). An album whose update time changed
 * since the last list gets a red dot until it is opened.
 */
public class AlbumFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView> {

    /**
     * Package-visible so helper classes such as AlbumAdapterRefresher can reach the list.
     */
    PullToRefreshListView listView;
    AblumAdapter adapter;
    /**
     * This list is handed to the adapter in initView, so it is changed in place and never replaced
     * here; the adapter learns of changes through AlbumAdapterRefresher.
     */
    List<GroupInfo> groups = new ArrayList<GroupInfo>();
    int selectedPosition = 0;
    /**
     * Keys the red-dot flags per user; AblumAdapter reads them with the user id, so this holds it.
     */
    String userUuid;
    /**
     * Holds the last page whose reply arrived, not the last one asked for, so a failed page + 1
     * request leaves it alone and the next pull-up asks for the same page again.
     */
    private int page = 1;
    /**
     * Starts false, so a pull-up before the first reply just ends the refresh.
     */
    private boolean hasMore = false;
    /**
     * One listener instance is shared by the title and both create rows.
     */
    private OnSingleClickListener headerClickListener = new HeaderClickListener(this);

    /**
     * The requested page travels with the listener, so the reply handler knows whether it is the
     * first page.
     */
    private void loadAlbums(int page) {
        // true sends no posted filter: every album the user is in.
        GroupApi.getPostedGroups(page, true, new AlbumListListener(this, page));
    }

    /**
     * The first page replaces the list.
     */
    void onAlbumListLoaded(int position, AblumListDTO albumListDTO) {
        // Page 1 clears groups first, so a refresh replaces the list instead of appending. For
        // example, position 3 keeps the existing groups and sets page to 3.
        if (position == 1) {
            groups.clear();
        }
        page = position;
    }

    void updateAlbumList(AblumListDTO albumListDTO) {
        // A reply with null groups adds nothing but still posts the refresher, so the adapter
        // redraws either way.
        if (albumListDTO.getGroups() != null) {
            groups.addAll(albumListDTO.getGroups());
        }
        // The adapter is told through a runnable posted on the Tasks handler, not called directly.
        Tasks.handler().post(new AlbumAdapterRefresher(this));
    }

    /**
     * Records whether more pages follow, and sets the red dot of each album whose update time
     * differs from the one seen in the last list (an album seen for the first time gets none).
     */
    void updateAlbumState(AblumListDTO albumListDTO) {
        // A missing pagination object counts as no more pages.
        hasMore = albumListDTO.getPagination() != null && albumListDTO.getPagination().getHas_next();
        if (albumListDTO.getGroups() == null) {
            return;
        }
        for (GroupInfo group : albumListDTO.getGroups()) {
            // A null update time is stored as the empty string, so a later null compares equal to
            // it.
            String updated = group.getUpdated() == null ? "" : group.getUpdated();
            String seenKey = "ablum_updated" + group.getId() + "_" + userUuid;
            String seen = AlbumUtils.getCachedString(seenKey);
            // Worked case: cached "A" and reply "B" write "B" to the red-dot key and cache "B". An
            // empty cached value and reply "B" only cache "B", with no dot. Equal values change
            // nothing.
            if (!StringUtils.equals(seen, updated)) {
                if (StringUtils.isNotEmpty(seen)) {
                    AlbumUtils.cacheString("ablum_red_dot" + group.getId() + "_" + userUuid, updated);
                }
                AlbumUtils.cacheString(seenKey, updated);
            }
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_album;
    }

    @Override
    protected void initView() {
        // The current user's numeric id as a string. It must be set before any reply reaches
        // updateAlbumState, since it is part of every cache key.
        userUuid = "" + AppContext.getInstance().getCurrentUser().getId();
        listView = (PullToRefreshListView) getView().findViewById(R.id.lv_album_list);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View header = inflater.inflate(R.layout.item_album_header, null);
        View createHeader = inflater.inflate(R.layout.item_album_create, null);
        header.findViewById(R.id.tv_tupu).setOnClickListener(headerClickListener);
        createHeader.findViewById(R.id.ll_create_ablum).setOnClickListener(headerClickListener);
        createHeader.findViewById(R.id.ll_create_personal_ablum).setOnClickListener(headerClickListener);
        // Headers are added before setAdapter, as older ListView versions require; positions seen
        // by item clicks therefore count these two headers.
        listView.getRefreshableView().addHeaderView(header);
        listView.getRefreshableView().addHeaderView(createHeader);
        adapter = new AblumAdapter(getActivity(), groups);
        listView.setAdapter(adapter);
        // BOTH enables pull-down for page 1 and pull-up for the next page.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
    }

    @Override
    protected void initData() {
        // The first load starts from a refresh of the list rather than a direct loadAlbums call.
        AlbumUtils.delayedRefresh(listView);
    }

    @Override
    protected void initListener() {
        listView.setOnRefreshListener(this);
        listView.setOnItemClickListener(new GroupItemClickListener(this));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadAlbums(1);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (hasMore) {
            loadAlbums(page + 1);
        } else {
            // Even with no more pages, the pull-up must be ended, or the list would stay in its
            // refreshing state.
            listView.onRefreshComplete();
        }
    }

    @Subscribe
    public void onDoubleClickRefreshEvent(DoubleClickRefreshEvent event) {
        if (event.getType() == DoubleClickType.REFRESH_ABLUM) {
            // Jumps to the top before setRefreshing, so the refresh header is in view when the
            // refresh listener reloads page 1.
            listView.getRefreshableView().setSelection(0);
            listView.setRefreshing();
        }
    }

    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        switch (event.getType()) {
            // Album list changes reload the first page.
            case ABLUM:
            case DELETE_ABLUM:
            case MODIFY_ABLUM:
            case ADD_SUBSCRIBE:
            case DELETE_SUBSCRIBE:
            case PERSONAL_ABLUM_LIVE:
                // These reload page 1 without the pull animation; the reply then replaces the
                // list.
                loadAlbums(1);
                break;
            // Other update types don't change this list.
            default:
                break;
        }
    }
}
