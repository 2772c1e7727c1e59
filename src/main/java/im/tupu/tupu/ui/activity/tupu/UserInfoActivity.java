/*
 * Shows one user's profile header (avatar, name, sex, location and album label) above a
 * pull-to-refresh grid of that user's groups, which the viewer can subscribe to or leave. The
 * adapter and the response listeners share groupList, and pages are loaded through loadGroups
 * using the page field. Events from the bus either finish the screen, change the list in place, or
 * set needsRefresh, which onResume turns into a full reload from page one. Admin rights come from
 * an intent flag, or from the album's first earliest member when an album is passed in.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshHeadGridView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.adapter.AlbumGroupAdapter;
import im.tupu.tupu.ui.dialog.DeleteMemberDialog;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.SelectionListener;
import im.tupu.tupu.ui.listener.VisibilityListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.event.extend.OnSingleItemClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户信息activity
 */
public class UserInfoActivity extends BaseSwipeBackActivity implements
		PullToRefreshBase.OnRefreshListener2, SelectionListener {

	// 日志
	private final Logger logger = LoggerFactory
			.getLogger(UserInfoActivity.class);

	// 全局变量
	PullToRefreshHeadGridView gridView;
	ImageView headImage;
	private ImageView sexImage;
	private TextView nameView;
	private TextView locationView;
	private TextView albumView;
	TextView countView;
	TextView personalAlbumCountView;
	private View groupInfoLayout;
	private Topbar topbar;

	/**
	 * Must be supplied as the "user_info" extra; initData reads its id before any null check.
	 */
	UserInfo userInfo;

	/**
	 * Optional; when null, groups are requested with a group id of 0 and the album label is not
	 * filled in.
	 */
	GroupInfo albumInfo;
	int userId;
	private DeleteMemberDialog actionDialog;
	AlbumGroupAdapter adapter;
	/**
	 * Records the last tapped grid position, set before a subscribe or unsubscribe starts.
	 */
	int clickedPosition;
	boolean isAdmin = false;
	boolean canManage = false;
	/**
	 * Owned by this activity and given to the adapter, so changes made in place need
	 * notifyDataSetChanged or a refresh to appear.
	 */
	List<GroupInfo> groupList = new ArrayList<GroupInfo>();
	/**
	 * Reset to 1 on pull-down; this class does not advance it.
	 */
	int page = 1;
	boolean isPersonal = false;

	// 更新广播
	private boolean needsRefresh = false;

	public OnSingleClickListener clickListener = new UserInfoClickListener(this);

	private VisibilityListener dialogListener = new UserInfoDeleteCallback(
			this);

	private OnSingleItemClickListener itemClickListener = new GroupItemClickListener(
			this);

	@Override
	protected void beforeInitView() {
		setContentView(R.layout.activity_user_info);
		AndroidUtils.setBarTranslucent(this);
	}

	@Override
	protected void initData() {

		gridView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
		// 获取数据
		userInfo = (UserInfo) getIntent().getSerializableExtra(
				"user_info");
		userId = userInfo.getId();
		// Subscription controls are turned on only when the profile is not the current user's own.
		adapter.setSubscribable(userId != AppContext.getInstance()
				.getCurrentUser().getId());
		albumInfo = (GroupInfo) getIntent().getSerializableExtra(
				"ablum_info");
		isAdmin = getIntent().getBooleanExtra("isAdmin", false);

		// 判断权限
		if (albumInfo != null) {
			isPersonal = AlbumUtils.getAblumType(albumInfo) == AblumType.PERSONAL_ABLUM;
			// When the album has earliest members, this replaces the intent's isAdmin: the viewer
			// is admin only if they are the first of those members.
			if (CollectionUtils.isNotEmpty(albumInfo.getEarliestMembers())) {
				isAdmin = albumInfo.getEarliestMembers().get(0).getUser()
						.getId() == AppContext.getInstance().getCurrentUser()
						.getId();
			}
			bindUserInfo(userInfo);
		} else {
			// 未传入相册，隐藏相册信息
			groupInfoLayout.setVisibility(View.GONE);
			bindUserInfo(userInfo);
		}
		// Starts the first load through the refresh mechanism; this activity does not call
		// loadGroups directly.
		AlbumUtils.delayedRefresh(gridView);
		gridView.setBackgroundResource(R.color.bg_grey);
	}

	@Override
	protected void initListener() {

		topbar.setActionBack(this);
		headImage.setOnClickListener(clickListener);
		groupInfoLayout.setOnClickListener(clickListener);
		topbar.getTv_title_right().setOnClickListener(clickListener);
		gridView.setOnItemClickListener(itemClickListener);

	}

	@Override
	protected void initView() {
		topbar = (Topbar) findViewById(R.id.topbar);
		gridView = (PullToRefreshHeadGridView) findViewById(R.id.gv_user_info);
		// 添加head
		initHeadView();
		adapter = new AlbumGroupAdapter(this, groupList);
		adapter.setSelectable(true);
		adapter.setListener(this);
		gridView.setAdapter(adapter);
		gridView.setOnRefreshListener(this);
		gridView.setBackgroundResource(R.color.light_white);
		AlbumUtils.hideView(topbar.getTv_title_right());
		// Only pull-down is allowed until the first refresh switches the mode to BOTH.
		gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	/**
	 * 初始化头部view
	 */
	private void initHeadView() {

		View headView = View.inflate(this, R.layout.item_user_info_head, null);
		headImage = (ImageView) headView.findViewById(R.id.iv_head_img);
		sexImage = (ImageView) headView.findViewById(R.id.iv_sex);
		nameView = (TextView) headView.findViewById(R.id.tv_name);
		locationView = (TextView) headView.findViewById(R.id.tv_location);
		albumView = (TextView) headView.findViewById(R.id.tv_album);
		countView = (TextView) headView.findViewById(R.id.tv_count);
		groupInfoLayout = headView.findViewById(R.id.ll_group_info);
		personalAlbumCountView = (TextView) headView
				.findViewById(R.id.tv_user_personal_ablum_count);
		// The header is added to the inner grid, so it scrolls with the list and counts as a
		// position in it.
		gridView.getRefreshableView().addHeaderView(headView);
	}

	void bindUserInfo(UserInfo userInfo) {
		if (userInfo != null) {
			// 显示头像
			String avatarPath = AlbumUtils.avatarOrDefault(userInfo
					.getHeadimgurl());
			GImageLoader.getInstance().displayImage(avatarPath, headImage,
					PostListUpdater.getAvatarOptions());

			// 名字
			nameView.setText(userInfo.getNickname());

			// 相册名
			if (albumInfo != null)
				albumView.setText(String.format(
						getResources().getString(R.string.user_ablum__photos),
						albumInfo.getName()));
			// 若当前用户是管理员且查看的不是自己，则显示删除图标
			if (userId != AppContext.getInstance().getCurrentUser().getId()
					&& isAdmin && canManage) {
				// Besides the two conditions above, canManage must also be true before the delete
				// icon appears.
				AlbumUtils.showView(topbar.getTv_title_right());
			}

			if (!isPersonal) {
				// The group row is shown only for non-personal albums, and only when the user is
				// in the group or has posts in it.
				if (userInfo.isUserInGroup()
						|| userInfo.getInGroupPostsCount() > 0)
					groupInfoLayout.setVisibility(View.VISIBLE);
			}

			locationView.setText(AlbumUtils.formatLocation(userInfo));

			bindSex();
		}
	}

	private void bindSex() {

		// Reads the userInfo field rather than a parameter, so the field must already be set.
		switch (userInfo.getSex()) {
		case 1:
			sexImage.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_male));
			sexImage.setVisibility(View.VISIBLE);
			break;
		case 2:
			sexImage.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_female));
			sexImage.setVisibility(View.VISIBLE);
			break;
		default:
			// INVISIBLE keeps the icon's space, so the layout does not shift for an unknown sex
			// value.
			sexImage.setVisibility(View.INVISIBLE);
			break;
		}
	}

	// Actions

	final void showConfirmDialog(String title, String message,
			boolean needCallback) {
		// needCallback is passed through to GroupDeleteCallback unchanged.
		AlbumUtils.showConfirmDialog(this, title, message,
				new GroupDeleteCallback(this, needCallback));
	}

	// 提示
	private void confirmUnsubscribe(final int groupId) {
		AlbumUtils
				.showConfirmDialog(
						this,
						getResources().getString(R.string.quit_subscribe_content),
						getResources().getString(R.string.quit_subscribe_comfirm),
						new PositionConfirmCallback(this, groupId));
	}

	/**
	 * 删除图标
	 */

	final void showActionDialog() {
		if (actionDialog == null) {
			actionDialog = new DeleteMemberDialog(this, dialogListener);
		}
		actionDialog.show();
	}

	// Requests

	final void removeMember(int groupId) {
		// Removes the current user, not the user shown on this profile, from the group.
		GroupApi.removeGroupMember(
				groupId,
				AppContext.getInstance().getCurrentUser().getId(), false,
				new CancelSubscribeResponseListener(this));
	}

	// 订阅
	private void subscribeGroup(int position) {
		// Subscribing needs no confirmation; the position goes to the listener so it can update
		// that row.
		GroupApi.addGroupMember(
                groupList.get(position).getId(),
                AppContext.getInstance().getCurrentUser().getId(),
                new SubscribeResponseListener2(this, position));
	}

	/**
	 * 网络请求，加载群组列表
	 */
	private void loadGroups() {
		// A group id of 0 is sent when no album was passed in.
		int groupId = 0;
		if (albumInfo != null) {
			groupId = albumInfo.getId();
		}
		GroupApi.getUserGroups(userId, groupId, page,
				new UserInfoResponseListener(this));
	}

	private void removeGroup(int id) {
		int count = groupList.size();
		// Stops after the first match, so removing an item while using a fixed count never reads
		// past the shortened list.
		for (int i = 0; i < count; i++) {
			if (id == groupList.get(i).getId()) {
				groupList.remove(i);
				needsRefresh = true;
				Tasks.handler().post(new UserInfoRefreshTask(this));
				break;
			}
		}
	}

	/**
	 * 生命周期
	 */
	@Override
	protected void onPause() {
		MobclickAgent.onPause(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (needsRefresh) {
			// Applies changes that arrived while paused: it scrolls to the top and triggers a
			// pull-down, which resets to page 1, and clears the flag so the reload happens once.
			gridView.getRefreshableView().setSelection(0);
			gridView.setRefreshing();
			needsRefresh = false;
		}
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// Pull-up paging is enabled only after a first refresh.
		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		page = 1;
		loadGroups();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Loads whatever page is current without changing it here.
		loadGroups();
	}

	@Override
	public void onValueSelected(int position) {
		GroupInfo groupInfo = groupList.get(position);
		clickedPosition = position;

		// A subscribed group asks for confirmation before leaving, while an unsubscribed one
		// subscribes straight away.
		if (groupInfo.isSubscribed()) {
			confirmUnsubscribe(groupInfo.getId());
		} else {
			subscribeGroup(position);
		}

	}

	/**
	 * 更新群组列表
	 */
	@Subscribe
	public void onUpdataEvent(UpdataEvent updateEvent) {
		switch (updateEvent.getType()) {
		case ABLUM:
		case ADD_SUBSCRIBE:
		case DELETE_SUBSCRIBE:
			// These events only mark the list as stale, and the reload waits until the next
			// onResume.
			needsRefresh = true;
			break;
		case DELETE_MEMBER:
			if (albumInfo != null) {
				// Closes the screen only if the shown user was removed from the album this screen
				// was opened with.
				if (albumInfo.getId() == updateEvent.getGroupId()
						&& userId == updateEvent.getUserId()) {
					finish();
				}
			}
			break;
		case DELETE_ABLUM:
			// If the deleted album is the one shown, the screen closes, and the break skips the
			// list update.
			if (albumInfo != null
					&& albumInfo.getId() == updateEvent.getGroupInfo().getId()) {
				finish();
				break;
			}
			// Removes a deleted personal album from the list, but only on the current user's own
			// profile.
			if (AlbumUtils.getAblumType(updateEvent.getGroupInfo()) == AblumType.PERSONAL_ABLUM
					&& AppContext.getInstance().getCurrentUser().getId() == userId) {
				removeGroup(updateEvent.getGroupInfo().getId());
			}
			break;
		case PERSONAL_ABLUM_LIVE:
			if (userId == AppContext.getInstance().getCurrentUser().getId()) {
				GroupInfo groupInfo = updateEvent.getGroupInfo();
				// The loop does not stop at the first match, so every entry with the same id gets
				// the new live state, and the adapter is notified once per match.
				for (int i = 0; i < groupList.size(); i++) {
					if (groupList.get(i).getId() == groupInfo.getId()) {
						groupList.get(i).setLive(updateEvent.getLive());
						adapter.notifyDataSetChanged();
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
