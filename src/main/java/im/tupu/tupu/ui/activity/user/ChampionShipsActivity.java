/*
 * Lists the current user's championship history page by page in a pull-to-refresh list, with the
 * title showing the total count. Pulling down resets page to 1 and reloads; pulling up fetches the
 * next page only while the last response reported more. onChampionshipsLoaded clears the adapter
 * on page 1, appends each page, advances page when the page had items and then sets the footer
 * through the static updateFooter helper.
 */
package im.tupu.tupu.ui.activity.user;

import android.content.Context;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.UserChampionshipsDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.adapter.ChampionshipAdapter;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.Tasks;

/**
 * 我的领奖历史
 */
public class ChampionShipsActivity extends BaseSwipeBackActivity implements PullToRefreshBase.OnRefreshListener2, DoubleClickListener {

    //标题栏
    private Topbar topbar;
    //我的领奖历史列表
    PullToRefreshListView listView;
    //我的领奖历史适配器
    ChampionshipAdapter adapter;
    //footer aview
    private View footerView;

    //历史到底次数
    private int totalCount;

    //获取几页数据
    private int page = 1;

    //是否还有下一页
    private boolean hasNext = false;


    /** 标题栏点击*/
    private View.OnClickListener topbarClickListener = new ChampionShipsClickListener(this);

    /**
     * 列表里面的item的点击事件
     */
    private OnSingleItemClickListener itemClickListener = new ChampionshipItemClickListener(this);


    /** 请求拉取 领奖历史 */
    private void loadChampionships(){
        // Requests the current page; the response goes to ChampionshipsResponseListener.
        GroupApi.getSelfChampionships(page, new ChampionshipsResponseListener(this));
    }

    /**
     * 获得领奖历史
     * @param userChampionshipsDTO
     */
    void onChampionshipsLoaded(UserChampionshipsDTO userChampionshipsDTO){
        // Page advances when the returned page has items, not by has_next; if page 3 comes back
        // empty, page stays at 3.
        if (page == 1){
            adapter.clear();
        }
        hasNext = userChampionshipsDTO.getPagination().getHas_next();
        // The title starts from the current user's championshipsCount and is rewritten only when
        // the server total differs from it.
        if (totalCount != userChampionshipsDTO.getPagination().getTotal()) {
            totalCount = userChampionshipsDTO.getPagination().getTotal();
            topbar.getTv_title().setText(
                    String.format(getResources().getString(R.string.my_championships_count), totalCount));
        }
        adapter.addAll(userChampionshipsDTO.getChampionships());
        adapter.notifyDataSetChanged();
        if(userChampionshipsDTO.getChampionships().size() > 0){
            page++;
        }
        updateFooter(hasNext, false, this, listView, footerView);
    }

    /**
     *  打开专辑
     * @param groupInfo
     */
    void openGroup(GroupInfo groupInfo){
        AlbumUtils.followAblumWithOptions(groupInfo, this, true, false);
    }


    /** 先滚动 是否结束fresh*/
    public static void updateFooter(boolean hasNext, boolean fromPulling, Context mContext, PullToRefreshListView pullToRefreshListView, View footerView){
        if (hasNext) {
            AlbumUtils.scrollListAfterRefresh(pullToRefreshListView, footerView);
        }else if (AlbumUtils.isListOverflowing(mContext, pullToRefreshListView.getRefreshableView())){
            AlbumUtils.finishRefreshList(fromPulling, pullToRefreshListView, footerView);
        }else{
            AlbumUtils.finishRefreshList(fromPulling, pullToRefreshListView, null);
        }
    }

    /** 延迟fresh */
    final void refreshLater() {
        // Posts RefreshCompleteTask to the Tasks handler instead of running it inside the current
        // call.
        Tasks.handler().post(new RefreshCompleteTask(this));
    }


    /** 领奖历史 ------------------------------------------------*/
    @Override
    protected void beforeInitView() {
      setContentView(R.layout.activity_championships);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initView() {
      //标题栏
      topbar = (Topbar)findViewById(R.id.topbar);
        //我的领奖列表
        listView = (PullToRefreshListView)findViewById(R.id.lv_championships);
        adapter = new ChampionshipAdapter(this);
        footerView = View.inflate(this, R.layout.item_best_likes_bottom, null);
        listView.getRefreshableView().addFooterView(footerView);
        listView.getRefreshableView().setSelector(R.color.transparent);
        listView.setAdapter(adapter);
    }

    @Override
    protected void initData() {
     totalCount = AppContext.getInstance().getCurrentUser().getChampionshipsCount();
        topbar.getTv_title().setText(
                String.format(getResources().getString(R.string.my_championships_count), totalCount));
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // No page is requested directly; the first load is left to AlbumUtils.delayedRefresh.
        AlbumUtils.delayedRefresh(listView);
    }

    @Override
    protected void initListener() {
      topbar.setActionBack(this);
      topbar.setOnClickListener(topbarClickListener);
      listView.setOnRefreshListener(this);
      listView.setOnItemClickListener(itemClickListener);
    }

    /** 下面几个是生命周期相关 与业务无关*/
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    /**双击回到顶部*/
    @Override
    public void onDoubleClick(View view) {
        listView.getRefreshableView().setSelection(0);
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    /** 刷新和上拉刷新----------------------------------------*/
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        loadChampionships();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With no next page, updateFooter is still called with fromPulling true, so the pull-up
        // gesture is ended without a request.
        if (hasNext){
            loadChampionships();
        }else {
            updateFooter(hasNext, true, this, listView, footerView);
        }
    }
}
