/*
 * Drives the album detail screen: a grid of members, a switch, action rows (quit, delete, QR code,
 * report, all members, blacklist) and entry points for sharing the album. initData runs after
 * initView and relies on the adapter and views it creates. It shows any cached member list for
 * this album and user at once and always fetches a fresh one; each response is bound through
 * bindGroupUsers and written back to the cache. The isCheckSwitchButton flag is turned off
 * whenever code sets the switch itself, so that only user taps send mute, unmute or live requests.
 * UpdataEvent messages adjust groupInfo locally and can set isRefresh, which makes the next
 * onResume reload the member list.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.GroupsUsersDTO;
import im.tupu.tupu.dto.PostResponseDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.entity.PreviewMember;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.http.BaseResponseListener;
import im.tupu.tupu.ui.adapter.UserGridAdapter;
import im.tupu.tupu.ui.adapter.UserItemListener;
import im.tupu.tupu.ui.collage.AlbumShareBuilder;
import im.tupu.tupu.ui.collage.ShareCallback;
import im.tupu.tupu.ui.dialog.DeleteMemberDialog;
import im.tupu.tupu.ui.dialog.GroupLogoutDialog;
import im.tupu.tupu.ui.dialog.GroupLogoutListener;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.dialog.TwoButtonDialog;
import im.tupu.tupu.ui.dialog.TwoButtonListener;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.PageScrollListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.ui.listener.VisibilityListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.library.AppManager;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.Config;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.date.FriendlyDate;
import io.galvafen.library.util.gson.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

import ui.AdjustGridView;

/**
 * 相册详情
 */
public class GroupActivity extends BaseSwipeBackActivity implements View.OnClickListener, AdapterView.OnItemClickListener, CompoundButton.OnCheckedChangeListener, UserItemListener, DoubleClickListener, PageScrollListener {
    private static Logger logger = LoggerFactory.getLogger(GroupActivity.class);

    /**
     * Built on first use in showPhotoDialog and reused after that.
     */
    AlbumShareBuilder photoDialog;
    /**
     * The same list instance is handed to UserGridAdapter in initView, so it is always changed in
     * place (clear, add, remove) and then followed by notifyDataSetChanged, never replaced.
     */
    List<UserInfo> users = new ArrayList<>();
    /**
     * Taken from AlbumUtils.getViews(); showPhotoDialog reads elements 0 and 1, and onDestroy
     * clears that shared list.
     */
    private List<View> photoViews;
    /**
     * 相册ID
     */
    int groupId;
    /**
     * 删除用户ID
     */
    int deleteUserId;
    /**
     * 当前用户ID
     */
    int userId;
    /**
     * 为 false 时忽略开关状态变化
     */
    boolean isCheckSwitchButton = true;
    /**
     * 是否为当前相册管理员
     */
    boolean isAdmin = false;
    /**
     * 是否是个人相册 true 个人相册，false 协同相册
     */
    boolean isPersonal = false;
    /**
     * Set by subscription and blacklist events; onResume clears it and reloads the members once.
     */
    private boolean isRefresh = false;
    /**
     * Passed to photoDialog.startShare as its reverse flag.
     */
    boolean isReverse = false;
    /**
     * Starts as the "ablum_info" intent extra; a MODIFY_ABLUM event for the same id replaces it,
     * and its members count, live and subscribed values are also updated locally.
     */
    GroupInfo groupInfo;
    /**
     * Comes from the optional "post_info" extra; when it is absent, getCoverUrl returns null.
     */
    private PostsInfo posts;
    /**
     * 相册照片列表
     */
    private List<PostsInfo> photoList;

    private UserGridAdapter adapter;
    /**
     * Created once by showInviteDialog; its member preview is loaded on show and cleared on
     * dismiss.
     */
    private DeleteMemberDialog deleteDialog;

    private Topbar mTopbar;
    private LinearLayout layoutinform;


    private ScrollView scrollView;

    /**
     * The "more" dialog from the grid's action cell, kept apart from mShareDialog and built lazily
     * in showMoreDialog.
     */
    private SharePhotoDialog dialog;

    private LinearLayout layoutQuit, layoutDelete, layoutQrcode, layoutAlluser, layoutBlacklist;
    private AdjustGridView gvUser;
    SwitchButton bSwitch;
    private View layoutMuteHint;
    private TextView tvTitle, tvMuteHint, tvDeleteHint, tvDelete, tvUserCount, tvQrcode, tvQuit, tvMuteTitle, tvBlacklist;

    public GroupActivity() {
    }

    @Override
    protected void beforeInitView() {
        // Must come before initView, whose findViewById calls need this layout.
        setContentView(R.layout.activity_group);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initData() {
        userId = AppContext.getInstance().getCurrentUser().getId();
        // groupInfo must be present; the getId() call below throws if the extra is missing.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
        posts = (PostsInfo) getIntent().getSerializableExtra("post_info");
        isPersonal = AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM;
        // adapter comes from initView; the personal flag is set before the grid gets the adapter.
        adapter.setPersonal(isPersonal);
        groupId = groupInfo.getId();
        gvUser.setAdapter(adapter);
        /** 获取缓存数据 */
        String content = AlbumUtils.getCachedString("ablum_user_list" + groupId + "_" + userId);
        // The key joins group and user ids, for example group 12 and user 7 give
        // "ablum_user_list12_7". UserListResponseListener writes the same key, so a cached list
        // can be shown right away and may be stale until loadUsers answers.
        if (StringUtils.isNotEmpty(content)) {
            GroupsUsersDTO dto = GsonUtils.fromJson(content, GroupsUsersDTO.class);
            bindGroupUsers(dto);
        } else {
            // Shown only when there is no cache; bindGroupUsers hides it when data arrives.
            UIHelper.showLoading(this, "加载数据");
        }
        // Sent even when cached data was just bound, so the grid is refreshed from the server.
        loadUsers();
        if (isPersonal) {
            tvQrcode.setText(getString(R.string.personal_ablum_qrcode));
        } else {
            tvQrcode.setText(getString(R.string.group_ablum_qrcode));
        }
        // photoList and photoViews come from shared AlbumUtils state; the share and live checks
        // call size() and get() on them without a null check.
        photoList = AlbumUtils.getPhotoList().getList();
        photoViews = AlbumUtils.getViews();
    }

    /**
     * 绑定相册用户数据
     */
    void bindGroupUsers(GroupsUsersDTO dto) {
        // The list is cleared in place rather than replaced, so the adapter keeps pointing at the
        // same list.
        if (CollectionUtils.isNotEmpty(users)) {
            users.clear();
        }
        users.addAll(dto.getUsers());
        if (isPersonal) {
            // The label uses the server's members count, not users.size(), because trimUserList
            // may cut the grid list.
            tvUserCount.setText(String.format(getResources().getString(R.string.personal_all_subscribe), dto.getGroup().getMembersCount()));
        } else {
            tvUserCount.setText(String.format(getResources().getString(R.string.group_ablum_all_user), dto.getGroup().getMembersCount()));
        }
        // Keeps groupInfo's count in step, since later events add or subtract 1 from it.
        groupInfo.setMembersCount(dto.getGroup().getMembersCount());
        isAdmin = dto.isAdmin();
        adapter.setAdmin(isAdmin);
        // Guard off while the switch is set from data, so onCheckedChanged sends no request; it is
        // turned back on two lines later.
        isCheckSwitchButton = false;
        //个人相册管理员的开关为直播开关
        if (isPersonal && isAdmin) {
            // For a personal album's admin the switch shows live state ("enabled" means checked);
            // for everyone else it shows the muted state.
            bSwitch.setChecked(StringUtils.equals(dto.getGroup().getLive(), "enabled"));
        } else {
            bSwitch.setChecked(dto.isMuted());
        }
        isCheckSwitchButton = true;
        tvMuteHint.setVisibility(View.VISIBLE);
        // Trimming comes before notifyDataSetChanged so that the grid never draws more than 40
        // cells.
        trimUserList();
        adapter.notifyDataSetChanged();
        //展示行为区
        refreshActionViews();
        UIHelper.hideLoading();
    }

    /**
     * 相册用户列表加载监听
     */
    private class UserListResponseListener extends BaseResponseListener<GroupsUsersDTO> {

        public UserListResponseListener(Context context) {
            super(context);
        }

        /**
         * Binds first and then caches the same response as JSON, so the next visit to this album
         * starts with exactly what is now shown.
         */
        @Override
        public void onResponse(GroupsUsersDTO response) {
            super.onResponse(response);
            bindGroupUsers(response);
            /** 添加数据缓存 */
            AlbumUtils.cacheString("ablum_user_list" + groupId + "_" + userId, GsonUtils.toJson(response));
        }
    }

    /**
     * 取消静音请求监听
     */
    private class GroupErrorListener extends BaseResponseListener<PostResponseDTO> {

        public GroupErrorListener(Context context) {
            super(context);
        }

        /**
         * Used for unmute requests: on error the switch is only reverted.
         */
        @Override
        public void onError(HttpError error) {
            super.onError(error);
            handleRequestError(error);
        }
    }

    /**
     * 静音请求监听
     */
    private class GroupRefreshErrorListener extends BaseResponseListener<PostResponseDTO> {

        public GroupRefreshErrorListener(Context context) {
            super(context);
        }

        /**
         * Used for mute requests: after reverting the switch, it reloads the members so that the
         * switch and list follow the server's state.
         */
        @Override
        public void onError(HttpError error) {
            super.onError(error);
            handleRequestError(error);
            loadUsers();
        }
    }

    /**
     * @param error 网络错误时恢复开关状态
     */
    void handleRequestError(HttpError error) {
        // Every error code except 100 flips the switch back with the guard off, so no new request
        // goes out, and shows a toast; with code 100 the switch keeps its new position. The guard
        // ends up on in both paths.
        if (error.getCode() != 100) {
            isCheckSwitchButton = false;
            bSwitch.setChecked(!bSwitch.isChecked());
            UIHelper.toastMessage(this, "网络错误，请重新操作");
        }
        isCheckSwitchButton = true;
    }

    /**
     * 分享到微信
     */
    @Override
    public void onScrollUp() {
        // With fewer than 2 photos the share happens at once: personal albums send an invitation
        // tied to the first earliest member (so that list must not be empty), and group albums
        // share an invite link. Otherwise the platform is stored in mSharePlatform and the share
        // choice dialog opens.
        if (photoList.size() < 2) {
            if (isPersonal) {
                ShareHelper.shareInvitationToWechat(this, getCoverUrl(), groupInfo, groupInfo.getEarliestMembers().get(0).getUser());
            } else {
                shareAlbum(Wechat.NAME);
            }
        } else {
            mSharePlatform = Wechat.NAME;
            showShareDialog();
        }
    }

    /**
     * 分享到微信朋友圈
     */
    @Override
    public void onScrollDown() {
        // Same choice as onScrollUp, with Moments as the target platform.
        if (photoList.size() < 2) {
            if (isPersonal) {
                ShareHelper.shareUserAlbumToMoments(this, getCoverUrl(), groupInfo, groupInfo.getEarliestMembers().get(0).getUser());
            } else {
                shareAlbum(WechatMoments.NAME);
            }
        } else {
            mSharePlatform = WechatMoments.NAME;
            showShareDialog();
        }
    }

    /**
     * 分享到新浪微博
     */
    @Override
    public void onScrollStop() {
        // Weibo always goes through the collage builder, whatever the photo count, so photoViews
        // must hold at least two views.
        mSharePlatform = SinaWeibo.NAME;
        showPhotoDialog(mSharePlatform);
    }

    /**
     * 显示照片添加界面
     */
    @Override
    public void onScrollStart() {
        // Opens the photo picker for this album with 0 and null as the other arguments, sliding in
        // from the bottom.
        Intent intent = ChoosePhotoActivity.createIntent(GroupActivity.this, 0,
                groupInfo, null);
        startActivity(intent);
        overridePendingTransition(R.anim.abc_slide_in_bottom,
                R.anim.abc_slide_out_bottom);
    }

    /**
     * 显示二维码
     */
    @Override
    public void onScrollEnd() {
        AlbumUtils.openAblumQrCode(this, groupInfo);
    }


    @Override
    protected void initListener() {
        mTopbar.setActionBack(this);
        // The top bar sends its taps to onClick for double-tap handling, while every action row
        // shares one GroupClickListener instance.
        mTopbar.setOnClickListener(this);
        gvUser.setOnItemClickListener(this);
        layoutQuit.setOnClickListener(singleClickListener);
        layoutQrcode.setOnClickListener(singleClickListener);
        layoutDelete.setOnClickListener(singleClickListener);
        layoutinform.setOnClickListener(singleClickListener);
        layoutAlluser.setOnClickListener(singleClickListener);
        layoutBlacklist.setOnClickListener(singleClickListener);
        // The switch listener applies from here on; any later code that sets the switch must turn
        // isCheckSwitchButton off around it.
        bSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {

        gvUser = (AdjustGridView) findViewById(R.id.gv_user_img);
        bSwitch = (SwitchButton) findViewById(R.id.sbtn_prompt);

        layoutQuit = (LinearLayout) findViewById(R.id.ll_quit);
        layoutDelete = (LinearLayout) findViewById(R.id.ll_delete);
        layoutQrcode = (LinearLayout) findViewById(R.id.ll_qrcode);
        layoutinform = (LinearLayout) findViewById(R.id.ll_inform);
        layoutAlluser = (LinearLayout) findViewById(R.id.ll_all_user);
        layoutBlacklist = (LinearLayout) findViewById(R.id.ll_blacklist);
        layoutMuteHint = findViewById(R.id.ll_mute_hint);
        mTopbar = (Topbar) findViewById(R.id.topbar);
        tvTitle = (TextView) findViewById(R.id.tv_ablum);
        tvMuteHint = (TextView) findViewById(R.id.tv_mute_hint);
        tvDelete = (TextView) findViewById(R.id.tv_delete);
        tvUserCount = (TextView) findViewById(R.id.tv_user_count);
        tvDeleteHint = (TextView) findViewById(R.id.tv_delete_hint);
        tvQrcode = (TextView) findViewById(R.id.tv_qrcode);
        tvQuit = (TextView) findViewById(R.id.tv_quit);
        tvBlacklist = (TextView) findViewById(R.id.tv_blacklist);
        tvMuteTitle = (TextView) findViewById(R.id.tv_mute_title);
        /** 用户列表adapter */
        adapter = new UserGridAdapter(this, users, this);
        // 设置滚动视图
        scrollView = (ScrollView) findViewById(R.id.sv_group);
    }


    /**
     * 按钮点击的监听
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topbar:
                // AlbumUtils gets this activity as the DoubleClickListener; a double tap ends in
                // onDoubleClick.
                AlbumUtils.handleDoubleClick(view, GroupActivity.this);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared view list from AlbumUtils before the base class tears down.
        AlbumUtils.getViews().clear();
        super.onDestroy();
    }

    /**
     * 显示直播状态
     */
    final void showLiveState() {
        // setText resets the title before the icon is appended, so repeated calls do not stack
        // icons. The icon is red when groupInfo's live is "enabled" and gray otherwise.
        tvMuteHint.setText(getString(R.string.live_open_hint));
        tvMuteTitle.setText("正在直播");
        SpannableStringBuilder spannableStringBuilder = null;
        if (StringUtils.equals(groupInfo.getLive(), "enabled")) {
            spannableStringBuilder = AlbumUtils.createDrawableSpan(this, tvMuteTitle, R.drawable.ic_live_red);
        } else {
            spannableStringBuilder = AlbumUtils.createDrawableSpan(this, tvMuteTitle, R.drawable.ic_live_gray);
        }
        tvMuteTitle.append(spannableStringBuilder);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutMuteHint.getLayoutParams();
        // Changes the bottom margin of the existing layout params of the mute hint row to dp_20.
        params.setMargins(0, 0, 0, (int) getResources().getDimension(R.dimen.dp_20));
    }

    /**
     * @return 相册封面图URL地址
     */
    final String getCoverUrl() {
        // null when no post extra was given; share helpers get that null as the cover.
        return posts != null ? posts.getPhoto().getUrl() : null;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The personal-album admin branch controls live state. Every other case maps checked to
        // mute ("do not disturb", as bindGroupUsers shows it) and unchecked to unmute.
        if (isPersonal && isAdmin) {
            // When the guard is off, the change came from code and is ignored.
            if (isCheckSwitchButton) {
                if (isChecked) {
                    if (CollectionUtils.isNotEmpty(photoList)) {
                        // Live may be switched on only if the photo at index 0 was created less
                        // than 24 hours (86,400,000 ms) ago. For example, 3 hours gives 10,800,000
                        // ms, which is under the limit, so setLive(true) runs; anything older
                        // shows the reminder, whose sure() sets the switch back off.
                        FriendlyDate getpostTime = new FriendlyDate(AlbumUtils.stripDecimals(photoList.get(0).getCreated()));
                        if (System.currentTimeMillis() - getpostTime.getTime() < 24 * 60 * 60 * 1000) {
                            setLive(isChecked);
                        } else {
                            new ReminderDialog(AppManager.getInstance().currentActivity(),
                                    getResources().getString(R.string.live_open_error), new ReminderSureListener2()).show();
                        }
                    } else {// 第一次打开直播开关
                        // With no photos, only the first attempt is allowed: "first_live" is
                        // written as soon as the request is sent, whatever its result, and later
                        // attempts show the reminder.
                        if (!Config.containsKey("first_live")) {
                            setLive(isChecked);
                            Config.putString("first_live", "true");
                        } else {
                            new ReminderDialog(AppManager.getInstance().currentActivity(),
                                    getResources().getString(R.string.live_open_error), new ReminderSureListener2()).show();
                        }
                    }
                } else {
                    // Turning live off always sends the request, with no checks.
                    setLive(isChecked);
                }
            }
        } else {
            if (isCheckSwitchButton) {
                if (!isChecked) {
                    // Unchecked means unmute and checked means mute; the two requests use
                    // different error listeners.
                    unmuteGroup();
                } else {
                    muteGroup();
                }
            }
        }
    }

    private void setLive(boolean isChecked) {
        // The listener keeps the requested state so that success can write "enabled" or "disabled"
        // into groupInfo.
        GroupApi.setGroupLive(groupInfo, isChecked, new GroupLiveToggleListener(this, isChecked));
    }

    /**
     * 分享专辑
     *
     * @param platform
     */
    void shareAlbum(String platform) {
        // The cover URL may be null; the last argument is always null here.
        ShareHelper.shareAddAlbumInvite(this, platform, groupInfo, getCoverUrl(), null);
    }

    /**
     * @param msg       确认对话框展示的内容
     * @param content   确认按钮文字
     * @param actionWay 传给确认回调的标记
     */
    final void showConfirmDialog(String msg, String content, boolean actionWay) {
        // actionWay goes to GroupAdminConfirmListener unchanged; onItemRemove passes false.
        AlbumUtils.showConfirmDialog(this, msg, content, new GroupAdminConfirmListener(this, actionWay));
    }

    /**
     * 无法打开直播时恢复开关状态
     */
    private class ReminderSureListener2 implements ReminderDialog.SureListener {
        @Override
        public void sure() {
            // Puts the switch back off with the guard down, so no live request is sent.
            isCheckSwitchButton = false;
            bSwitch.setChecked(false);
            isCheckSwitchButton = true;
        }
    }

    private class GroupLiveToggleListener extends BaseResponseListener<PostResponseDTO> {
        private boolean isChecked;

        public GroupLiveToggleListener(Context context, boolean isChecked) {
            super(context);
            this.isChecked = isChecked;
        }

        @Override
        public void onResponse(PostResponseDTO response) {
            super.onResponse(response);
            // Only success changes groupInfo's live value and redraws the title icon; errors
            // revert the switch through handleRequestError.
            groupInfo.setLive(isChecked ? "enabled" : "disabled");
            showLiveState();
        }

        @Override
        public void onError(HttpError error) {
            super.onError(error);
            handleRequestError(error);
        }
    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Grid positions below users.size() are members. Position == users.size() is the first
        // action cell, which opens the more dialog. Any later position (present for admins, who
        // get two extra cells) toggles edit mode. Example: with 5 users, 0 to 4 open a profile, 5
        // opens the dialog and 6 toggles edit mode.
        if (position < users.size()) {
            AlbumUtils.openUserInfo(this, users.get(position), groupInfo, isAdmin);
        } else if (position == users.size()) {
            showMoreDialog();
            if (adapter.isEditMode()) {
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
            }
        } else if (position > users.size()) {
            if (adapter.isEditMode()) {
                adapter.setEditMode(false);
                adapter.notifyDataSetChanged();
            } else {
                adapter.setEditMode(true);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 删除成员
     */
    @Override
    public void onItemRemove(int deleteId) {
        // The id is stored in deleteUserId first. Personal albums then confirm through
        // showConfirmDialog with false, and group albums open the delete-member dialog.
        deleteUserId = deleteId;
        if (isPersonal) {
            showConfirmDialog(getResources().getString(R.string.deleter_reminder), getResources().getString(R.string.deleter_reminder_comfirm), false);
        } else {
            showInviteDialog();
        }
    }

    final void editAlbumName() {
        Intent intent = new Intent(GroupActivity.this, EditAblumNameActivity.class);
        // The current groupInfo is passed as "ablum_info", the same key this screen reads.
        intent.putExtra("ablum_info", groupInfo);
        startActivity(intent);
    }

    /**
     * 举报相册确认对话框
     */
    final void showInformReminder() {
        // Confirming calls dissolveAlbum, which sends GroupApi.flagGroup; on success
        // SaveResponseListener closes this screen.
        AlbumUtils.showConfirmDialog(this, getResources().getString(R.string.inform_ablum_reminder), "确定", new InformConfirmListener());
    }

    private class InformConfirmListener implements TwoButtonListener {
        @Override
        public void onConfirm() {
            dissolveAlbum();
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 个人相册：取消订阅
     * 协同相册：退出相册
     */
    final void showQuitDialog() {
        String content;
        String confirm;
        // Only the text differs; both album types send the same quitGroup request through
        // QuitConfirmListener.
        if (isPersonal) {
            content = getResources().getString(R.string.quit_subscribe_content);
            confirm = getResources().getString(R.string.quit_subscribe_comfirm);
        } else {
            content = getResources().getString(R.string.quit_ablum_reminder);
            confirm = getResources().getString(R.string.quit_ablum_reminder_comfirm);
        }
        AlbumUtils.showConfirmDialog(this, content, confirm, new QuitConfirmListener());
    }

    private class QuitConfirmListener implements TwoButtonListener {
        @Override
        public void onConfirm() {
            // On success GroupSubscribeDeleteListener posts DELETE_SUBSCRIBE, closes AblumActivity
            // and finishes this screen.
            GroupApi.quitGroup(groupId, new GroupSubscribeDeleteListener(GroupActivity.this));
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 标记相册
     */
    final void dissolveAlbum() {
        GroupApi.flagGroup(groupId, new SaveResponseListener(this));
    }

    /**
     * 注销个人空间/解散协同空间
     */
    final void unsubscribeOrDisband() {
        // The loading text depends on the album type; the request result goes to
        // GroupDeleteListener.
        UIHelper.showMaterLoading(this, isPersonal ? "正在注销相册" : "正在解散相册");
        GroupApi.deleteGroup(groupId, new GroupDeleteListener(this));
    }

    /**
     * 不能解散对话框提示
     */
    final void showNotDissolveDialog() {
        String title = getResources().getString(R.string.group_not_dissolve);
        String content = getResources().getString(R.string.group_not_dissolve_clear);

        // The middle text is empty; the confirm text view is hidden after show(), and
        // GroupEmptyDialogListener does nothing on either button.
        TwoButtonDialog dialog = new TwoButtonDialog(this, title, "", content, new GroupEmptyDialogListener());
        dialog.show();
        dialog.getConfirmText().setVisibility(View.GONE);
        dialog.getConfirmText().setTextColor(getResources().getColor(R.color.dialog_right));
    }

    /**
     * 注销/解散相册对话框
     */
    final void showManageDialog() {
        GroupLogoutDialog dialog = new GroupLogoutDialog(this, new GroupQuitDialogListener());
        dialog.show();
        if (isPersonal) {
            // The logout hint is added only for personal albums; confirming goes to
            // unsubscribeOrDisband.
            dialog.showLogoutHint();
        }

    }

    /**
     * 展示行为区视图
     */
    private void refreshActionViews() {
        // Sets which rows show for each case. A personal album's admin gets delete (as "注销相册"),
        // rename, live state, mute hint and blacklist. A personal non-admin sees quit and the mute
        // hint only while subscribed. A group album's admin gets delete and blacklist without
        // quit; a group member gets quit without delete. Group albums always show the mute hint.
        if (isPersonal) {// 个人相册
            if (isAdmin) {// 管理员
                tvDelete.setText("注销相册");
                tvTitle.setText("修改相册名称");
                showLiveState();
                AlbumUtils.showView(layoutMuteHint);
                AlbumUtils.showView(layoutDelete);
                // Removing a subscriber blacklists them, so the owner gets the blacklist row.
                AlbumUtils.showView(layoutBlacklist);
                bSwitch.setSelected(true);
            } else {
                if (groupInfo.isSubscribed()) {
                    tvQuit.setText("取消订阅");
                    AlbumUtils.showView(layoutQuit);
                    tvMuteHint.setText("不接收此相册的更新通知");
                    AlbumUtils.showView(layoutMuteHint);
                } else {
                    AlbumUtils.hideView(layoutQuit);
                    AlbumUtils.hideView(layoutMuteHint);
                }

            }
            // The delete hint is hidden for both personal cases.
            AlbumUtils.hideView(tvDeleteHint);
        } else {
            if (isAdmin) {
                tvTitle.setText("修改相册名称");
                AlbumUtils.hideView(layoutQuit);
                AlbumUtils.showView(layoutDelete);
                AlbumUtils.showView(layoutBlacklist);
                tvMuteHint.setText("不接收此相册的更新通知");
            } else {
                AlbumUtils.showView(layoutQuit);
                AlbumUtils.hideView(layoutDelete);
                tvMuteHint.setText("不接收此相册的更新通知");
            }
            AlbumUtils.showView(layoutMuteHint);
        }

    }

    /**
     * 标记相册请求监听
     */
    private class SaveResponseListener extends BaseResponseListener<PostResponseDTO> {

        public SaveResponseListener(Context context) {
            super(context);
        }

        @Override
        public void onResponse(PostResponseDTO response) {
            super.onResponse(response);
            // Closes this screen through AppManager once flagging succeeds.
            AppManager.getInstance().finishActivity(GroupActivity.this);
        }
    }

    /**
     * 注销/解散相册对话框监听
     */
    class GroupQuitDialogListener implements GroupLogoutListener {
        @Override
        public void onConfirm() {
            // Confirming the logout dialog sends the delete request.
            unsubscribeOrDisband();
        }

        @Override
        public void onClear() {
        }
    }

    /**
     * 不能解散对话框监听
     */
    class GroupEmptyDialogListener implements TwoButtonListener {

        @Override
        public void onConfirm() {
            // 仅关闭对话框
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * 删除成员对话框监听
     */
    private class GroupDeleteDialogListener extends im.tupu.tupu.ui.activity.tupu.GroupDeleteDialogListener {
        GroupDeleteDialogListener() {
            super(GroupActivity.this);
        }

        public void onVisibilityChanged(int visibility) {
            // On show, the preview of members is fetched into the dialog; on dismiss it is
            // cleared, so reopening does not show the old list before the new response arrives.
            switch (visibility) {
                case View.VISIBLE:
                    GroupApi.getPreviewMembers(groupId, new UserPreviewResponseListener(GroupActivity.this));
                    break;
                case View.GONE:
                    deleteDialog.setMembers(null);
                    break;
            }
        }
    }

    /**
     * 预览待删除的成员
     */
    private class UserPreviewResponseListener extends BaseResponseListener<List<PreviewMember>> {

        public UserPreviewResponseListener(Context context) {
            super(context);
        }

        @Override
        public void onResponse(List<PreviewMember> response) {
            super.onResponse(response);
            // Fills the dialog that showInviteDialog created, so that dialog must exist by the
            // time this returns.
            deleteDialog.setMembers(response);
        }
    }

    /**
     * 退出相册/取消订阅
     */
    private class GroupSubscribeDeleteListener extends BaseResponseListener<PostResponseDTO> {
        public GroupSubscribeDeleteListener(Context context) {
            super(context);
        }

        @Override
        public void onResponse(PostResponseDTO response) {
            super.onResponse(response);
            // Other screens learn of the quit through the event; then the album screen and this
            // one are closed.
            EventHub.post(new UpdataEvent(groupId, userId, UpdataType.DELETE_SUBSCRIBE));
            AppManager.getInstance().finishActivity(AblumActivity.class);
            finish();
        }
    }


    /**
     * Created with the activity and shared by the show and dismiss hooks below.
     */
    private GroupDeleteDialogListener deleteDialogListener = new GroupDeleteDialogListener();

    /**
     * 删除成员dialog显示
     */
    private void showInviteDialog() {
        // The dialog and its hooks are set up once; every later show() and dismiss() triggers the
        // preview load or the clear again.
        if (deleteDialog == null) {
            /** 用户删除dialog */
            deleteDialog = new DeleteMemberDialog(this, deleteDialogListener);
            deleteDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface d) {
                    deleteDialogListener.onVisibilityChanged(View.VISIBLE);
                }
            });
            deleteDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    deleteDialogListener.onVisibilityChanged(View.GONE);
                }
            });
        }
        deleteDialog.show();
    }


    private void showMoreDialog() {
        if (dialog == null) {
            dialog = new SharePhotoDialog(this, this);
        }
        dialog.show();
        // The extend option and photo choice both need at least 2 photos. For group albums
        // performAction(1) is called on the dialog right after it shows.
        if (photoList.size() > 1) {
            dialog.setExtendVisible(true);
        } else {
            dialog.setExtendVisible(false);
        }
        dialog.setChoosePhotoVisible(photoList.size() >= 2);
        dialog.setShareQrcodeVisible(true);
        if (!isPersonal) {
            dialog.performAction(1);
        }
    }

    /**
     * 加载用户列表
     */
    private void loadUsers() {
        // Requests only page 1 of the members.
        GroupApi.getGroupUsers(groupId, 1, new UserListResponseListener(this));
    }


    /**
     * 修剪用户列表，使列表加上操作格子不超过40个
     */
    private void trimUserList() {
        // The grid may hold 40 cells in all, counting 2 action cells for admins and 1 for others.
        // Example: an admin with 45 users gives 47, so 7 users are removed from the end, leaving
        // 38 + 2 = 40; a non-admin with 45 keeps 39. Short lists are left untouched.
        final int maxSize = 40;
        int actualSize = users.size();
        if (isAdmin) {
            actualSize += 2;
        } else {
            actualSize += 1;
        }
        while (actualSize > maxSize) {
            users.remove(users.size() - 1);
            actualSize--;
        }
    }

    /**
     * 静音状态取消
     */
    private void unmuteGroup() {
        // Error handling only reverts the switch.
        GroupApi.unmuteGroup(groupId, new GroupErrorListener(this));
    }

    /**
     * 静音状态打开
     */
    private void muteGroup() {
        // Error handling reverts the switch and also reloads the members.
        GroupApi.muteGroup(groupId, new GroupRefreshErrorListener(this));
    }

    /**
     * These listeners are built with the activity instance when it is created.
     */
    private ShareCallback shareInputListener = new GroupShareInputListener(this);

    private OnSingleClickListener singleClickListener = new GroupClickListener(this);

    private ScrollEventListener shareListener = new GroupShareListener(this);
    /**
     * The last platform chosen by onScrollUp, onScrollDown or onScrollStop.
     */
    String mSharePlatform;
    private SharePhotoDialog mShareDialog;

    private void showShareDialog() {
        // Built once; its two labels depend on isPersonal at first use, which initData has already
        // set.
        if (mShareDialog == null) {
            String first = getString(R.string.personal_ablum_share_joint);
            String second = getString(R.string.personal_ablum_share_link);
            if (!isPersonal) {
                first = getString(R.string.group_ablum_invite_joint);
                second = getString(R.string.group_ablum_invite_link);
            }
            mShareDialog = new SharePhotoDialog(this, first, second, shareListener);
        }
        mShareDialog.show();
    }

    /**
     * 显示分享拼图Dialog
     *
     * @param platform
     */
    void showPhotoDialog(String platform) {
        // The label is the formatted post count; personal albums add a pronoun taken from the
        // first earliest member. The first two photoViews are added before startShare runs.
        if (photoDialog == null) {
            photoDialog = new AlbumShareBuilder(this, shareInputListener);
        }
        if (isPersonal) {
            String pronoun = AlbumUtils.pronounFor(groupInfo.getEarliestMembers().get(0).getUser());
            photoDialog.setSourceId(String.format(getResources().getString(
                            R.string.personal_ablum_phots_count),
                    pronoun, groupInfo.getPostsCount()));
        } else {
            photoDialog.setSourceId(getString(R.string.ablum_phots_count, groupInfo.getPostsCount()));
        }
        photoDialog.addView(photoViews.get(0));
        photoDialog.addView(photoViews.get(1));
        photoDialog.startShare(platform, isReverse, photoList, groupInfo);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics pause and resume are paired with the activity lifecycle.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads at most once per flagged event; the flag is cleared first.
        if(isRefresh){
            isRefresh=false;
            loadUsers();
        }

        MobclickAgent.onResume(this);
    }

    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        // Each case acts only when the event's group id matches this album. MODIFY_ABLUM replaces
        // groupInfo, so later counter updates apply to the new object. DELETE_SUBSCRIBE subtracts
        // one from the count and redraws the rows. ADD_SUBSCRIBE reloads now and again on resume.
        // REMOVE_BLACKLIST adds one, and only personal albums update the label at once.
        switch (event.getType()) {
            default:
                break;
            case MODIFY_ABLUM://相册信息修改
                GroupInfo ablumInfo = event.getGroupInfo();
                if (ablumInfo.getId() == groupId) {
                    groupInfo = ablumInfo;
                }
                break;
            case DELETE_MEMBER:
                if (event.getGroupId() == groupId) {
                    onMemberDeleted(event.getUserId());
                }
                break;
            case DELETE_SUBSCRIBE://个人相册取消订阅
                if (event.getGroupId() == groupId) {
                    groupInfo.setSubscribed(false);
                    groupInfo.setMembersCount(groupInfo.getMembersCount() - 1);
                    refreshActionViews();
                    isRefresh=true;
                }
                break;
            case ADD_SUBSCRIBE:
                if (event.getGroupId() == groupId) {
                    groupInfo.setSubscribed(true);
                    loadUsers();
                    isRefresh=true;
                }
                break;
            case REMOVE_BLACKLIST:
                if (event.getGroupId() == groupId) {
                    groupInfo.setMembersCount(groupInfo.getMembersCount() + 1);
                    if (isPersonal) {
                        tvUserCount.setText(String.format(getResources().getString(R.string.personal_all_subscribe), groupInfo.getMembersCount()));
                    }
                    isRefresh=true;
                }
                break;
        }
    }

    private void onMemberDeleted(int deleteId) {
        // If the current user was removed, a personal album stays open and switches to the
        // unsubscribed view, while a group album closes both screens.
        if (AppContext.getInstance().getCurrentUser().getId() == deleteId) {// 被删除的是自己
            if (isPersonal) {
                loadUsers();
                groupInfo.setSubscribed(false);
                groupInfo.setMembersCount(groupInfo.getMembersCount() - 1);
                refreshActionViews();
            } else {
                AppManager.getInstance().finishActivity(AblumActivity.class);
                finish();
            }

        } else {
            // Another member is removed from the list at once for feedback and then reloaded; if
            // the id is not in the (possibly trimmed) list, nothing happens.
            if (removeUserById(deleteId)) {
                adapter.notifyDataSetChanged();
                loadUsers();
            }
        }
    }

    /**
     * Removes only the first matching entry; the parameter hides the userId field inside this
     * method.
     */
    private boolean removeUserById(int userId) {
        boolean found = false;
        for (int i = 0; i < users.size(); i++) {
            UserInfo u = users.get(i);
            if (userId == u.getId()) {
                users.remove(i);
                found = true;
                break;
            }
        }
        return found;
    }

    @Override
    public void onDoubleClick(View view) {
        // A double tap on the top bar scrolls the page to the top.
        scrollView.fullScroll(ScrollView.FOCUS_UP);
    }
}
