/*
 * Shows the blacklist of one album as a pull-to-refresh list and lets the user unblock people from
 * it. Pages come from GroupApi.getGroupBlacklist with a BlacklistLoadHandler bound to this screen.
 * handleFirstPage and appendBlacklist take a loaded page: page 1 replaces the list and sets the
 * total in the title, and later pages append. Unblocking runs in a fixed order: onItemRemove
 * records the row in unblockPosition and opens a confirm dialog, unblockUser adds that user back
 * as a group member, and removeUser drops the row and lowers the count.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.GroupsUsersDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.adapter.UserItemListener;
import im.tupu.tupu.ui.adapter.UserListAdapter;
import im.tupu.tupu.ui.dialog.TwoButtonDialog;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.extend.OnSingleItemClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的相册 - 列表 - 黑名单
 */
public class PersonalAblumBlacklistActivity extends BaseSwipeBackActivity
        implements View.OnClickListener, OnRefreshListener2<ListView>, UserItemListener, DoubleClickListener {

    PullToRefreshListView list;

    private Topbar topbar;
    GroupInfo ablum;
    private View footer;
    private TextView emptyView;
    private TwoButtonDialog dialog;
    /**
     * Backing list shared with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged.
     */
    List<UserInfo> users = new ArrayList<UserInfo>();
    private OnSingleItemClickListener itemClickListener = new BlacklistItemClickListener(this);

    private UserListAdapter adapter;
    /**
     * Page number sent to getGroupBlacklist; when it is 1, handleFirstPage clears the list and
     * reads the total.
     */
    int currentPage = 1;
    private boolean isPersonalAlbum = false;
    /**
     * Row chosen in onItemRemove and read later by unblockUser and removeUser, so it must still
     * point at the same user when they run.
     */
    int unblockPosition;
    /**
     * Server total taken from the first page and reduced by one on each removal; it feeds the
     * title.
     */
    private int blacklistTotal;
    boolean isOwner = false;

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_all_user);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initData() {
        // The album extra must be present, because the owner check below dereferences it directly.
        ablum = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
        isPersonalAlbum = AlbumUtils.getAblumType(ablum) == AblumType.PERSONAL_ABLUM;
        topbar.getTv_title().setText("黑名单");
        AlbumUtils.delayedRefresh(list);

        // The owner is the user of the first earliest member; an empty member list would make
        // get(0) throw.
        if (ablum.getEarliestMembers().get(0).getUser().getId() == AppContext.getInstance().getCurrentUser().getId()) {
            isOwner = true;
        } else {
            isOwner = false;
        }
    }

    @Override
    protected void initListener() {
        topbar.getTv_title_right().setOnClickListener(this);
        topbar.setActionBack(this);
        list.setOnRefreshListener(this);
        list.setOnItemClickListener(itemClickListener);
        topbar.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        list = (PullToRefreshListView) findViewById(R.id.lv_user_info);
        topbar = (Topbar) findViewById(R.id.topbar);

        list.setMode(Mode.PULL_FROM_START);

        // The adapter shares the users list and gets this as its UserItemListener, so remove
        // actions in rows reach onItemRemove.
        adapter = new UserListAdapter(this, users, this);
        adapter.enableRemoveMode();
        // One footer view serves as both the paging footer and the empty-state text.
        footer = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
        emptyView = (TextView) footer.findViewById(R.id.tv_footer_bottom);
        // The footer is added before setAdapter, which older ListView versions require.
        list.getRefreshableView().addFooterView(footer);

        list.setAdapter(adapter);

        AlbumUtils.hideView(topbar.getTv_title_right());
    }

    @Override
    public void onDoubleClick(View v) {
        list.scrollTo(0, 0);
        list.getRefreshableView().setSelection(0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar:
                // Topbar taps go through handleDoubleClick with this as the DoubleClickListener,
                // and a double tap scrolls the list to the top.
                AlbumUtils.handleDoubleClick(v, this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to page 1 makes the next response replace the list rather than append to it.
        currentPage = 1;
        loadBlacklist();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadBlacklist();
    }

    private void loadBlacklist() {
        GroupApi.getGroupBlacklist(ablum.getId(), currentPage, new BlacklistLoadHandler(this));
    }

    void handleFirstPage(GroupsUsersDTO data) {
        // Only the first page clears old rows and takes the total; later pages only append.
        if (currentPage == 1) {
            users.clear();
            blacklistTotal = data.getPagination().getTotal();
            updateTitle();
        }
    }

    private void updateTitle() {
        topbar.getTv_title().setText("黑名单（" + blacklistTotal + "）");
    }

    final void appendBlacklist(GroupsUsersDTO data) {
        users.addAll(data.getBlacklist());
        adapter.notifyDataSetChanged();
        // has_next decides the footer state; the empty text is set afterwards so it can override
        // the footer when nothing is loaded.
        AlbumUtils.updateListFooter(data.getPagination().getHas_next(), false, this, list, emptyView);
        updateEmptyView();
    }

    final void unblockUser() {
        // Unblocking re-adds the user at unblockPosition as a member of this album.
        GroupApi.addGroupMember(ablum.getId(), users.get(unblockPosition).getId(), new UnblockUserHandler(this));
    }

    final void removeUser() {
        users.remove(unblockPosition);
        adapter.notifyDataSetChanged();
        // The count stops at zero, so the title never goes negative; for example, a total of 3
        // becomes 2 and shows "黑名单（2）".
        if (blacklistTotal > 0) {
            blacklistTotal--;
        }
        updateEmptyView();
        updateTitle();
    }

    private void updateEmptyView() {
        // The empty text is only set when the list is empty; nothing hides it again here.
        if (users.size() == 0) {
            String text = getResources().getString(R.string.no_add_blacklist);
            emptyView.setText(text);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onItemRemove(int position) {
        String content;
        // The explanation differs for group albums and all other album types.
        if (AlbumUtils.getAblumType(ablum) == AblumType.GROUP_ABLUM) {
            content = "\n\n解禁后，这位用户将可以重新进入此相册，浏览、添加照片。";
        } else {
            content = "\n\n解禁后，这位用户将可以访问、订阅、分享此相册。";
        }

        unblockPosition = position;

        // The dialog and its listener are built once and reused, so the user to unblock is taken
        // from unblockPosition, not from the dialog.
        if (dialog == null) {
            // The confirm label comes before the cancel label, so "确定解禁" is the button that unblocks.
            dialog = new TwoButtonDialog(this, "", "确定解禁", "取消", new UnblockDialogListener(this));
        }
        dialog.show();
        // Styling and content are reapplied after each show: a big bold question, then the
        // type-specific explanation appended.
        dialog.getConfirmText().setTextColor(getResources().getColor(R.color.blue));

        dialog.getContentText().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.font_13));
        dialog.getContentText().setText(Html.fromHtml("<big><b>确定解禁吗？</b></big>"));
        dialog.getContentText().append(content);
    }

    @Override
    protected void onPause() {
        // Umeng analytics session tracking is paired with the activity lifecycle.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
