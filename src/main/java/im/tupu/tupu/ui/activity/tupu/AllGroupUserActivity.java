/*
 * Shows a group's members, or a personal album's subscribers, in a pull-to-refresh list whose
 * title carries the member count. On start, JSON cached under a key built from the group and
 * current user ids is shown at once, and a refresh is scheduled through AlbumUtils.delayedRefresh.
 * Removing someone is a two-step flow. onItemRemove stores selectedIndex and opens a confirm or
 * delete dialog. The row only disappears when an UpdataEvent for this group reaches onUpdataEvent,
 * which calls removeUser. The current user counts as admin when they are the first of the group's
 * earliest members, and only then is the right-hand title button shown.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.GroupsUsersDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.adapter.UserItemListener;
import im.tupu.tupu.ui.adapter.UserListAdapter;
import im.tupu.tupu.ui.dialog.DeleteMemberDialog;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.VisibilityListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleItemClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.gson.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class AllGroupUserActivity extends BaseSwipeBackActivity implements View.OnClickListener,
        OnRefreshListener2<ListView>, UserItemListener,DoubleClickListener {
    PullToRefreshListView listView;
    private Topbar topbar;
    private View footerView;
    private TextView footerText;
    GroupInfo groupInfo;
    private UserListAdapter memberAdapter;
    /**
     * Set by onItemRemove to the row the user acted on. removeUser treats it only as a hint and
     * checks it against the event's user id.
     */
    int selectedIndex;
    List<UserInfo> users = new ArrayList<UserInfo>();
    private DeleteMemberDialog deleteDialog;// 删除联系人
    /**
     * Pull-down resets this to 1. No code in this class increments it, so a pull-up asks for
     * whatever page it currently holds.
     */
    int page = 1;
    private boolean isPersonalAlbum = false;
    boolean isAdmin = false;

	private VisibilityListener dialogListener = new DeleteMemberDialogCallback(this);
	private OnSingleItemClickListener itemClickListener = new GroupUserItemClickListener(this);

	/**
	 * Personal albums label the count as subscribers; every other album type labels it as group
	 * members.
	 */
	final void updateTitle() {
		if (isPersonalAlbum) {
			topbar.getTv_title().setText(
					"订阅者（" + groupInfo.getMembersCount() + "）");
		} else {
			topbar.getTv_title().setText(
					"群成员（" + groupInfo.getMembersCount() + "）");
		}
	}

	/**
	 * New users are appended without clearing or removing duplicates. The list footer follows the
	 * result's has_next flag.
	 */
	void appendUsers(GroupsUsersDTO result) {
		users.addAll(result.getUsers());
        memberAdapter.notifyDataSetChanged();
		AlbumUtils.updateListFooter(result.getPaginationInfo().getHas_next(),
				false, this, listView, footerText);
	}

	/**
	 * The flag is passed straight into DeleteConfirmCallback; onItemRemove always passes false.
	 */
	final void showConfirmDialog(String title, String content, final boolean isSubscribred) {
		AlbumUtils.showConfirmDialog(this, title, content, new DeleteConfirmCallback( this,isSubscribred));
	}

	private void loadUsers() {
		GroupApi.getGroupUsers(groupInfo.getId(), page,
				new GroupUserListListener(this));
	}

	/**
	 * An id of -1 is ignored. If selectedIndex is out of range or points at a different user, the
	 * list is searched by id instead. For example, with ids [5, 8, 9], selectedIndex 2 and id 8,
	 * the search finds index 1 and removes user 8. If no user matches, nothing changes.
	 */
	private void removeUser(int id) {
		if (id == -1) {
			return;
		}
		if (selectedIndex < 0 || selectedIndex >= users.size()
				|| id != users.get(selectedIndex).getId()) {
			selectedIndex = -1;
			for (int i = 0; i < users.size(); i++) {
				if (users.get(i).getId() == id) {
					selectedIndex = i;
					break;
				}
			}
		}
		if (selectedIndex != -1) {
			users.remove(selectedIndex);
			memberAdapter.notifyDataSetChanged();
			// Keeps the count from going below zero. If it is already 0, the row is still removed
			// but the title is left as it is.
			if (groupInfo.getMembersCount() > 0) {
				groupInfo.setMembersCount(groupInfo.getMembersCount() - 1);
				updateTitle();
			}
		}
	}

	private void showDeleteDialog() {
		if (deleteDialog == null) {
			deleteDialog = new DeleteMemberDialog(this, dialogListener);
		}
		deleteDialog.show();
	}

	@Override
	public void onItemRemove(int position) {
		// Saved before any dialog opens, so the later removal can find the row.
		selectedIndex = position;
		if (isPersonalAlbum) {
			showConfirmDialog(
					getResources().getString(R.string.deleter_reminder),
					getResources().getString(
							R.string.deleter_reminder_comfirm), false);
		} else {
			showDeleteDialog();
		}
	}

	@Override
	protected void beforeInitView() {
		setContentView(R.layout.activity_all_user);
		  AndroidUtils.setBarTranslucent(this);
	}

	@Override
	protected void initData() {
		groupInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
		isPersonalAlbum = AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM;
		updateTitle();
		 // For group 12 and user 7 the key is "ablum_user_list12_7". Cached JSON is shown only
		 // when it is non-empty; otherwise a loading indicator is shown until the scheduled
		 // refresh runs.
		 String json = AlbumUtils.getCachedString("ablum_user_list" + groupInfo.getId() + "_" + AppContext.getInstance().getCurrentUser().getId());
		if (StringUtils.isNotEmpty(json)) {
			appendUsers(GsonUtils.fromJson(json,
					GroupsUsersDTO.class));
		} else {
			UIHelper.showLoading(this, "加载数据");
		}
        AlbumUtils.delayedRefresh(listView);
		// This expects at least one earliest member; an empty list would throw here.
		if (groupInfo
				.getEarliestMembers().get(0)
				.getUser().getId() == AppContext
				.getInstance().getCurrentUser()
				.getId()) {
			AlbumUtils.showView(topbar.getTv_title_right());
			isAdmin = true;
		} else {
			AlbumUtils.hideView(topbar.getTv_title_right());
			isAdmin = false;
		}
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
		listView = (PullToRefreshListView) this.findViewById(R.id.lv_user_info);
        topbar = (Topbar) this.findViewById(R.id.topbar);
		listView.setMode(Mode.PULL_FROM_START);
		memberAdapter = new UserListAdapter(this, users, this);
        // The footer is inflated with no parent and added before setAdapter, since older ListView
        // versions reject footers added after an adapter is set.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_footer_bottom, null);
        footerText = (TextView) footerView.findViewById(R.id.tv_footer_bottom);
        listView.getRefreshableView().addFooterView(footerView);
		listView.setAdapter(memberAdapter);
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.topbar:
			AlbumUtils.handleDoubleClick(v, this);
			break;
		case R.id.tv_title_right:
			// Toggles the adapter's selection state and redraws every row. The button is hidden
			// for non-admins, so only admins reach this branch.
			memberAdapter.toggleSelection();
			memberAdapter.notifyDataSetChanged();
			break;
		}

	}
	@Override
	public void onDoubleClick(View v) {
		// The wrapper's scroll and the inner list's selection are both reset, so the first row is
		// shown again.
		listView.scrollTo(0,0);
		listView.getRefreshableView().setSelection(0);
	}

	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		page = 1;
		loadUsers();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		loadUsers();
	}

	@Override
	protected void onResume() {
		MobclickAgent.onResume(this);
		super.onResume();
	}

	@Subscribe
	public void onUpdataEvent(UpdataEvent event) {
		switch (event.getType()) {
		// Deleted members and cancelled subscriptions are handled the same way. Events for other
		// groups are ignored.
		case DELETE_MEMBER:
		case DELETE_SUBSCRIBE:
			if (event.getGroupId() == groupInfo.getId()) {
				removeUser(event.getUserId());
			}
			break;
		default:
			break;
		}
	}

}
