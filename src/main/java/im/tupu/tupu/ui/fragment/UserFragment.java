/*
 * Profile screen fragment that shows the current user's details and counts, a list of pending
 * upload groups, and a Weibo binding switch. User details are shown from AppContext at once and
 * then refetched through GroupApi with UserInfoResponseListener; they are fetched again on
 * pull-to-refresh and on resume after events that set needsRefresh. Upload groups are loaded from
 * the image database on a background queue by LoadTasksRunnable and published on the UI thread by
 * ShowGroupsRunnable or ClearGroupsRunnable, all guarded by the groups list's monitor. A
 * one-second timer runs checkFinishedGroups to drop groups that succeeded more than five seconds
 * earlier and delete their images; it stops once no successful group remains.
 */
package im.tupu.tupu.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.kyleduo.switchbutton.SwitchButton;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.UserDTO;
import im.tupu.tupu.entity.ImageGroup;
import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.entity.UserInfo;
import im.tupu.tupu.ui.activity.MainActivity;
import im.tupu.tupu.ui.activity.login.LoginActivity;
import im.tupu.tupu.ui.adapter.UploadAdapter;
import im.tupu.tupu.ui.dialog.GroupLogoutDialog;
import im.tupu.tupu.ui.enums.DoubleClickType;
import im.tupu.tupu.ui.enums.StatusType;
import im.tupu.tupu.ui.event.AddImagesEvent;
import im.tupu.tupu.ui.event.DoubleClickRefreshEvent;
import im.tupu.tupu.ui.event.GroupProgressEvent;
import im.tupu.tupu.ui.event.StatusChangeEvent;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.widget.DividerItemDecoration;
import im.tupu.tupu.ui.widget.PhotoLayoutManager;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.GroupFileUtils;
import im.tupu.tupu.sort.ImageGroupComparator;

import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.extend.BaseFragment;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.TimerUtil;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment implements
        CompoundButton.OnCheckedChangeListener, View.OnClickListener,
        PullToRefreshBase.OnRefreshListener<ScrollView>, DoubleClickListener {
    /**
     * Package-visible so that LoadTasksRunnable can log through it.
     */
    static Logger logger = LoggerFactory.getLogger(UserFragment.class);

    // user
    private TextView nameText;
    private TextView cityText;
    private TextView postsCountText;
    private TextView likesCountText;
    private TextView championCountText;
    private TextView personalAlbumCountText;
    private RelativeLayout postsLayout;
    private RelativeLayout likesLayout;
    private RelativeLayout bestLikesLayout;
    private RelativeLayout personalAlbumLayout;
    private RelativeLayout logoutLayout;
    private LinearLayout termServiceLayout;
    /**
     * Package-visible so that WeiboUnbindCallback can turn the switch back on.
     */
    SwitchButton weiboSwitch;

    private Topbar topbar;
    RecyclerView uploadList;
    ImageView headImage;
    PullToRefreshScrollView refreshLayout;

    /**
     * When false, unchecking the Weibo switch skips the unbind dialog; WeiboUnbindCallback.onClear
     * sets it false, and any check of the switch sets it back to true.
     */
    boolean showUnbindPrompt = true;
    private View muteHintView;

    /**
     * Assigned in findViews from MainActivity's user dot, and the next field from its failure dot,
     * not from this fragment's layout; updateEmptyState toggles them.
     */
    private TextView emptyView;
    private TextView uploadingView;
    /**
     * Non-null exactly while the check timer is registered with TimerUtil; start and stop test it
     * to avoid a double registration.
     */
    private Runnable checkTimer;
    /**
     * Set by upload progress and album or photo update events; onResume consumes it to refetch
     * user info once.
     */
    private boolean needsRefresh = false;
    private MainActivity mainActivity;

    // UploadGroup
    List<ImageGroup> groups = new ArrayList<ImageGroup>();
    UploadAdapter groupAdapter;
    /**
     * Used by LoadTasksRunnable to order groups before they are displayed.
     */
    ImageGroupComparator groupComparator = new ImageGroupComparator();
    private OnSingleClickListener clickListener = new UserClickListener(this);

    /**
     * A null user leaves the views as they are; counts are rendered as plain decimal strings, and
     * the avatar URL is passed through avatarOrDefault.
     */
    private void showUserInfo(UserInfo user) {
        if (user != null) {
            cityText.setText(AlbumUtils.formatLocation(user));
            postsCountText.setText(user.getPostsCount() + "");
            likesCountText.setText(user.getLikedPostsCount() + "");
            championCountText.setText(user.getChampionshipsCount() + "");
            personalAlbumCountText.setText(user.getPersonalGroupsCount() + "");
            nameText.setText(user.getNickname());
            GImageLoader.getInstance().displayImage(
                    AlbumUtils.avatarOrDefault(user.getHeadimgurl()),
                    headImage);
        }
    }

    /**
     * Stores the fetched user in AppContext before displaying it, so click handlers that read the
     * current user see the new counts; a null DTO changes nothing.
     */
    void applyUser(UserDTO userDTO) {
        if (userDTO != null) {
            UserInfo user = userDTO.getUser();
            AppContext.getInstance().setUser(user);
            showUserInfo(user);
        }
    }

    /**
     * Called from the loader thread; the UI-thread runnable does the actual list swap.
     */
    void reloadGroups(final List<ImageGroup> list) {
        logger.d("reloadTask");
        Tasks.runOnUiThread(new ShowGroupsRunnable(this, list));
    }

    /**
     * Works on the passed list, which shadows the groups field, so the displayed list is not
     * touched here. Each GROUP_SUCCESS group starts the check timer and is removed when its last
     * image's updateAt is more than 5000 ms before now: an age of 6000 ms is removed, while 4000
     * ms stays for the timer to catch. Each group's image list must be non-empty. Removed groups
     * have their images passed to GroupFileUtils.removeImages.
     */
    final void removeStaleGroups(List<ImageGroup> groups) {
        List<ImageGroup> removeList = new ArrayList<>();
        long currentTimeMillis = System.currentTimeMillis();
        for (ImageGroup group : groups) {
            // finished group
            if (group.getStatus() == ImageGroup.GROUP_SUCCESS) {
                startCheckTimer();
                long time = group.getList().get(group.getList().size() - 1).getUpdateAt();
                if ((currentTimeMillis - time) > 5 * 1000) {
                    removeList.add(group);
                }
            }
        }
        if (!CollectionUtils.isEmpty(removeList)) {
            groups.removeAll(removeList);
            for (ImageGroup group : removeList) {
                GroupFileUtils.removeImages(group.getList());
            }
        }
    }

    /**
     * Must run before setupTopbar and initListener, which use the views it assigns; the cast
     * expects the host activity to be a MainActivity.
     */
    private void findViews() {
        mainActivity = (MainActivity) getActivity();
        emptyView = mainActivity.getUserDot();
        uploadingView = mainActivity.getFailureDot();

        topbar = (Topbar) getView().findViewById(R.id.topbar);

        refreshLayout = (PullToRefreshScrollView) getView().findViewById(
                R.id.sl_refresh);

        logoutLayout = (RelativeLayout) getView().findViewById(R.id.rl_logout);
        // Looked up in the activity's view hierarchy rather than in this fragment's view.
        termServiceLayout = (LinearLayout) getActivity().findViewById(R.id.ll_term_service);
        postsLayout = (RelativeLayout) getView().findViewById(R.id.rl_posts);
        likesLayout = (RelativeLayout) getView().findViewById(R.id.rl_likes);
        bestLikesLayout = (RelativeLayout) getView().findViewById(
                R.id.rl_best_likes);
        personalAlbumLayout = (RelativeLayout) getView().findViewById(
                R.id.rl_personal_ablum);
        weiboSwitch = (SwitchButton) getView().findViewById(R.id.sbtn_off);
        muteHintView = getView().findViewById(R.id.ll_mute_hint);
    }

    /**
     * Also binds the profile text views and the avatar used by showUserInfo and the avatar click.
     */
    private void setupUploadList() {
        nameText = (TextView) getView().findViewById(R.id.tv_name);
        cityText = (TextView) getView().findViewById(R.id.tv_city);
        postsCountText = (TextView) getView().findViewById(R.id.tv_posts_count);
        likesCountText = (TextView) getView().findViewById(R.id.tv_likes_count);
        championCountText = (TextView) getView().findViewById(R.id.tv_champion_count);
        personalAlbumCountText = (TextView) getView().findViewById(R.id.tv_personal_ablum_count);
        headImage = (ImageView) getView().findViewById(R.id.iv_head_img);

        uploadList = (RecyclerView) getView().findViewById(R.id.rv_upload);
        uploadList.setLayoutManager(new PhotoLayoutManager(getActivity()));
        uploadList.addItemDecoration(new DividerItemDecoration(getActivity(),
                1));
        uploadList.setItemAnimator(new jp.wasabeef.recyclerview.animators.LandingAnimator());
        uploadList.getItemAnimator().setAddDuration(300);
        uploadList.getItemAnimator().setRemoveDuration(500);
        // Given the groups field; the runnables and the timer check change that list and then call
        // notifyDataSetChanged.
        groupAdapter = new UploadAdapter(getActivity(),
                groups);
        uploadList.setAdapter(groupAdapter);
    }

    private void loadUserInfo() {
        // Requests the "self/" user; the listener applies the result and ends any pull-to-refresh.
        GroupApi.getUser("self/", new UserInfoResponseListener(this));
    }

    private void setupTopbar() {
        topbar.getTv_title_left().setText("我");
        topbar.getTv_title_left().setCompoundDrawables(null, null, null, null);
        topbar.getTv_title().setText("");
    }

    final void confirmLogout() {
        AlbumUtils.showOptionDialog(getActivity(), "退出此账户？", true,
                new LogoutConfirmCallback(this));
    }

    /**
     * Ends the session: clears the user and the authorization, and stops push and the image queue
     * service. It removes stored Wechat and Weibo authorizations from ShareSDK when they are
     * valid, forgets the cached Weibo account, and opens the login screen.
     */
    final void logout() {
        AppContext.getInstance().setUser(null);
        AppContext.getInstance().initAuthorization();
        AlbumUtils.stopPushNotifications(getActivity());
        AppContext.getInstance().stopImgQueueService();
        Platform wechat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);
        if (wechat.isValid()) {
            wechat.removeAccount();
            wechat.getDb().removeAccount();
        }
        Platform sina = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
        if (sina.isValid()) {
            sina.removeAccount();
            sina.getDb().removeAccount();
        }
        AlbumUtils.cacheString("weibo_account", "");
        startActivity(new Intent(getActivity(), LoginActivity.class));
        AlbumUtils.getStatusBarHeight(getActivity());
    }

    /**
     * Returns true at the first group with GROUP_FAILED status; the result decides which
     * MainActivity dot updateEmptyState shows.
     */
    private boolean hasUploadingGroup() {
        boolean hasUploading = false;
        for (int i = 0; i < groups.size(); i++) {
            if (groups.get(i).getStatus() == ImageGroup.GROUP_FAILED) {
                hasUploading = true;
                break;
            }
        }
        return hasUploading;
    }

    /**
     * Each call queues a fresh LoadTasksRunnable on the background queue.
     */
    private void loadGroupsAsync() {
        Tasks.runOnQueue(new LoadTasksRunnable(this));
    }

    final void clearGroups() {
        logger.d("hideTasks");
        Tasks.runOnUiThread(new ClearGroupsRunnable(this));
    }

    /**
     * Timer callback that holds the groups lock for the whole pass. An empty list, or one with no
     * GROUP_SUCCESS group, stops the timer. Otherwise, successful groups whose last image is over
     * 5000 ms old are removed, the adapter is refreshed, and an emptied list posts clearGroups.
     * The removed groups' images are then deleted. For example, with two successes aged 3 s and 7
     * s, only the 7 s group goes, and the timer keeps running.
     */
    final void checkFinishedGroups() {
        logger.d("check finished group in memory");
        synchronized (groups) {
            if (CollectionUtils.isEmpty(groups)) {
                stopCheckTimer();
            } else {
                List<ImageGroup> toRemoveGroups = new ArrayList<ImageGroup>();
                long currentTimeMillis = System.currentTimeMillis();
                int finishCount = 0;
                for (ImageGroup group : groups) {
                    // finished group
                    if (group.getStatus() == ImageGroup.GROUP_SUCCESS) {
                        finishCount++;
                        long time = group.getList().get(group.getList().size() - 1).getUpdateAt();
                        if ((currentTimeMillis - time) > 5 * 1000) {
                            toRemoveGroups.add(group);
                        }
                    }
                }
                if (finishCount == 0) {
                    stopCheckTimer();
                } else if (!CollectionUtils.isEmpty(toRemoveGroups)) {
                    groups.removeAll(toRemoveGroups);
                    groupAdapter.notifyDataSetChanged();
                    // clearGroups only posts to the UI thread, so the list is hidden after this
                    // lock is released.
                    if (groups.size() <= 0) {
                        clearGroups();
                    }
                    for (ImageGroup group : toRemoveGroups) {
                        GroupFileUtils.removeImages(group.getList());
                    }
                }
            }
        }
    }

    /**
     * Synchronized on the fragment, so concurrent start calls register at most one 1000 ms
     * interval.
     */
    private synchronized void startCheckTimer() {
        if (checkTimer == null) {
            checkTimer = new CheckGroupsRunnable(this);
            TimerUtil.setInterval(checkTimer, 1000L);
        }
    }

    /**
     * Does nothing when no timer is running; nulling the field lets startCheckTimer register a new
     * one later.
     */
    final void stopCheckTimer() {
        if (checkTimer != null) {
            TimerUtil.killTimer(checkTimer);
            checkTimer = null;
        }
    }

    /**
     * A non-empty cached "weibo_account" turns the switch on and shows the mute hint; otherwise
     * only the hint is hidden, and the switch keeps its current state.
     */
    final void refreshWeiboState() {
        String previousValue = AlbumUtils.getCachedString("weibo_account");
        if (StringUtils.isNotEmpty(previousValue)) {
            weiboSwitch.setChecked(true);
            AlbumUtils.showView(muteHintView);
        } else {
            AlbumUtils.hideView(muteHintView);
        }
    }

    /**
     * With groups present, a failed group shows uploadingView and hides emptyView, and without one
     * the reverse happens; with no groups, both are hidden. The runnables call this while holding
     * the groups lock.
     */
    public void updateEmptyState() {

        if (groups.size() > 0) {
            if (hasUploadingGroup()) {
                emptyView.setVisibility(View.GONE);
                uploadingView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.VISIBLE);
                uploadingView.setVisibility(View.GONE);
            }
        } else {
            uploadingView.setVisibility(View.GONE);
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_user;
    }

    @Override
    protected void initData() {
        showUserInfo(AppContext.getInstance().getCurrentUser());

        loadUserInfo();

        loadGroupsAsync();

        refreshWeiboState();
    }

    @Override
    protected void initListener() {
        termServiceLayout.setOnClickListener(clickListener);
        topbar.getTv_title_left().setOnClickListener(clickListener);
        topbar.setOnClickListener(this);

        logoutLayout.setOnClickListener(clickListener);
        postsLayout.setOnClickListener(clickListener);
        likesLayout.setOnClickListener(clickListener);
        bestLikesLayout.setOnClickListener(clickListener);
        personalAlbumLayout.setOnClickListener(clickListener);
        headImage.setOnClickListener(clickListener);

        refreshLayout.setOnRefreshListener(this);

        weiboSwitch.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initView() {
        // Must come first, because setupTopbar uses the topbar that findViews assigns.
        findViews();
        setupTopbar();
        setupUploadList();
    }

    @Subscribe
    public void onAddImagesEvent(AddImagesEvent event) {
        logger.d("Add Images Event me:");
        loadGroupsAsync();
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (!b) {
            if (showUnbindPrompt) {
                GroupLogoutDialog dialog = new GroupLogoutDialog(getContext(), new WeiboUnbindCallback(this));
                dialog.show();
                dialog.getReminderTitle().setText(getResources().getString(R.string.weibo_remove_account_title));
                dialog.getReminderContent().setText(
                        getResources().getString(R.string.weibo_remove_account_content));
                dialog.getClearButton().setText(
                        getResources().getString(R.string.weibo_remove_account_clear));
                dialog.getConfirmButton().setText(
                        getResources().getString(R.string.weibo_remove_account_comfirm));
                dialog.getConfirmButton().setTextColor(
                        getResources().getColor(R.color.blue));
            }
        } else {
            showUnbindPrompt = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Passes topbar clicks to AlbumUtils.handleDoubleClick with this fragment as the listener;
        // onDoubleClick then scrolls the profile to the top.
        AlbumUtils.handleDoubleClick(v, this);
    }

    @Override
    public void onDoubleClick(View v) {
        refreshLayout.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
    }

    @Subscribe
    public void onDoubleClickRefreshEvent(DoubleClickRefreshEvent event) {
        // Only REFRESH_USER events apply here: they scroll to the top and then trigger a delayed
        // pull-to-refresh.
        if (event.getType() == DoubleClickType.REFRESH_USER) {
            refreshLayout.getRefreshableView().fullScroll(ScrollView.FOCUS_UP);
            AlbumUtils.delayedRefresh(refreshLayout);
        }
    }

    @Subscribe
    public void onGroupProgressEvent(GroupProgressEvent event) {
        logger.d("progress event me:" + event);
        // Reloads the upload groups now and marks user info for a refetch on the next resume.
        loadGroupsAsync();
        needsRefresh = true;
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        super.onPause();
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Pull-to-refresh only refetches the user; UserInfoResponseListener.onFinish ends the
        // refresh.
        loadUserInfo();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            // Cleared before fetching, so one pending change triggers one request.
            needsRefresh = false;
            loadUserInfo();
        }
        MobclickAgent.onResume(getActivity());
    }

    @Subscribe
    public void onStatusChange(StatusChangeEvent event) {
        if (event.getStatusType() == StatusType.WEIBO_ACCOUNT) {
            refreshWeiboState();
        }
    }

    @Subscribe
    public void onUpdataEvent(UpdataEvent event) {
        // The four listed types fall through to set needsRefresh; any other type is ignored.
        switch (event.getType()) {
            case ABLUM:
                // 创建图集
            case DELETE_ABLUM:
                // 删除图集
            case LIKE:
                // 喜欢图片
            case DELETE_PHOTO:
                //删除图片
                needsRefresh = true;
                break;
        }

    }

}
