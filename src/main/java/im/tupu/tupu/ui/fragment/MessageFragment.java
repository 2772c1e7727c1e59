/*
 * Shows the user's activity messages in a pull-to-refresh list and keeps them in step with the
 * server, a per-user cache and bus events. Start-up loads the cached events and schedules a
 * refresh. A pull-down fetches events, and the listener checks them for newer items before they
 * are filtered, cached and shown. A flag stored under a per-user key drives the new-message hint
 * view, which belongs to the main activity.
 */
package im.tupu.tupu.ui.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;
import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.MessageDTO;
import im.tupu.tupu.entity.EventsInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.activity.MainActivity;
import im.tupu.tupu.ui.adapter.MessageAdapter;
import im.tupu.tupu.ui.enums.DoubleClickType;
import im.tupu.tupu.ui.event.DoubleClickRefreshEvent;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.ui.event.onRefreshMessageEvent;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.Config;
import io.galvafen.library.ui.extend.BaseFragment;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.date.FriendlyDate;
import io.galvafen.library.util.gson.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2, DoubleClickListener {
    private static final Logger logger = LoggerFactory.getLogger(MessageFragment.class);
    PullToRefreshListView listView;
    MessageAdapter adapter;
    private View emptyView;
    private RelativeLayout topBar;
    private TextView newMessageHint;
    private MainActivity mainActivity;
    /**
     * Handed to the adapter in initView, so it must stay the same list object; showMessages only
     * clears and refills it.
     */
    List<EventsInfo> events = new ArrayList<>();

    /**
     * Key for the hint flag, built from the user uuid in initView; it is static, so whichever
     * instance ran initView last sets it for all.
     */
    private static String historyKey;
    /**
     * Event types that survive filterEvents, filled by initLikedTypes.
     */
    private List<String> likedTypes = new ArrayList<>();
    /**
     * Set when a refresh event arrives while paused, so onResume can run that refresh.
     */
    private boolean pendingRefresh = false;
    private boolean paused = false;


    /**
     * Filters the DTO in place, caches the filtered result as JSON under the current user's id,
     * then swaps its events into the shared list; a null DTO leaves both the list and the cache
     * unchanged.
     */
    void showMessages(MessageDTO messageDTO) {
        if (messageDTO != null) {
            MessageDTO mMessageDTO = filterEvents(messageDTO);

            AlbumUtils.cacheString("tupu_events" + AppContext.getInstance().getCurrentUser().getId(), GsonUtils.toJson(mMessageDTO));
            events.clear();
            events.addAll(mMessageDTO.getEvents());

            adapter.notifyDataSetChanged();
        }
    }


    //更新点赞状态
    @Subscribe
    public void onUpdataEvent(final UpdataEvent event) {
        switch (event.getType()) {
            case LIKE:
                updatePostLikes(event.getPostsInfo());
                break;
        }
    }

    //更新消息列表中点赞状态
    private void updatePostLikes(final PostsInfo likePost) {
        // Runs on the main thread, where the events list is cleared and refilled.
        Tasks.runOnUiThread(new LikeUpdateRunnable(this, likePost));
    }

    /**
     * Copies the liked flag and the like count from source into target only when their ids match,
     * and reports whether it copied.
     */
    final boolean updatePostLikeState(PostsInfo source, PostsInfo target) {
        if (target.getId() == source.getId()) {
            target.setLiked(source.isLiked());
            target.setLikesCount(source.getLikesCount());
            return true;
        }
        return false;
    }

    //检查消息是否更新
    void checkNewEvents(final MessageDTO messageDTO) {
        if (CollectionUtils.isNotEmpty(messageDTO.getEvents())) {
            if (CollectionUtils.isNotEmpty(events)) {
                FriendlyDate local = new FriendlyDate(AlbumUtils.stripDecimals(events.get(0).getTime()));
                FriendlyDate remote = new FriendlyDate(AlbumUtils.stripDecimals(messageDTO.getEvents().get(0).getTime()));
                if (remote.getTime() > local.getTime()) {
                    setHintVisible(true);
                    showHint();
                }
            } else {
                setHintVisible(true);
            }
        }
    }

    //请求数据
    private void fetchMessages(final boolean isBackgroundFetch) {
        GroupApi.getUserEvents(new MessageListListener(this));
    }

    //过滤
    private MessageDTO filterEvents(MessageDTO messageDTO) {
        List<EventsInfo> events = messageDTO.getEvents();
        if (events.size() > 0) {
            int size = events.size();
            for (int i = 0; i < size; i++) {
                String eventType = events.get(i).getType();
                if (!likedTypes.contains(eventType)) {
                    if (StringUtils.equals(eventType, "post-removed")) {
                        if (events.get(i).getData().getPost().getGroups().size() <= 0) {
                            // After a removal the index and the size step back by one, so the
                            // element that shifted into slot i is still checked.
                            events.remove(i);
                            i--;
                            size--;
                        }
                    } else {
                        events.remove(i);
                        i--;
                        size--;
                    }
                }
            }
        }
        messageDTO.setEvents(events);
        return messageDTO;
    }

    /**
     * Must run before any filtering; with this list empty, filterEvents would keep only
     * post-removed events that still have groups.
     */
    private void initLikedTypes() {
        likedTypes.add("like-got");//被点赞
        likedTypes.add("championship-won");//群冠军
        likedTypes.add("group-expelled");//被踢
        likedTypes.add("post-picked");//加入精品
        likedTypes.add("member-subscribed");//被圈
        likedTypes.add("comment-replied");//评论被回复
        likedTypes.add("post-commented");//评论
        likedTypes.add("group-live-revoked");//群直播被撤销
    }

    private void finishRefreshDelayed() {
        Tasks.handler().postDelayed(new MessageRefreshCompleteRunnable(this), 300);
    }

    /**
     * Shows the hint again if the stored flag is set; relies on historyKey having been built in
     * initView.
     */
    private void restoreHint() {
        if (Config.getBoolean(historyKey, false)) {
            showHint();
        }
    }

    private void showHint() {
        if (newMessageHint.getVisibility() == View.GONE) {
            newMessageHint.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Posts the adapter refresh to the handler instead of calling it, so it runs as a later task,
     * for example after the like-update pass.
     */
    final void notifyAdapterChanged() {
        Tasks.handler().post(new MessageAdapterRefreshRunnable(this));
    }

    /**
     * Reads the per-user JSON cache written by showMessages; empty content or a null parse result
     * leaves the list as it is, and cached events go through filterEvents again.
     */
    public void loadCachedMessages() {
        String signinInfo = AlbumUtils.getCachedString("tupu_events" + AppContext.getInstance().getCurrentUser().getId());

        MessageDTO messageDTO = null;
        if (StringUtils.isNotEmpty(signinInfo)) {
            messageDTO = GsonUtils.fromJson(signinInfo, MessageDTO.class);
        }
        if (messageDTO != null) {
            showMessages(messageDTO);
        }
    }

    /**
     * Stores the flag before changing the view, so restoreHint finds the same state later.
     */
    public void setHintVisible(boolean visible) {
        if (visible) {
            Config.putBoolean(historyKey, true);
            showHint();
        } else {
            Config.putBoolean(historyKey, false);
            hideHint();
        }
    }

    public void hideHint() {
        if (newMessageHint.getVisibility() == View.VISIBLE) {
            newMessageHint.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void initData() {
        // Liked types come first so that the cached events are filtered with them; the network
        // refresh starts one second later.
        initLikedTypes();
        restoreHint();
        loadCachedMessages();
        AlbumUtils.delayedRefreshWithDelay(listView, 1000);
    }

    @Override
    protected void initListener() {
        listView.setOnRefreshListener(this);
        topBar.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        historyKey = "message_history_key" + AppContext.getInstance().getUserUuid();
        mainActivity = (MainActivity) getActivity();
        // The hint view belongs to the main activity, so this cast only holds when the fragment is
        // hosted by MainActivity.
        newMessageHint = mainActivity.getMessageDot();
        topBar = (RelativeLayout) getView().findViewById(R.id.rl_topbar);

        LayoutInflater mInflater = LayoutInflater.from(getActivity());
        emptyView = mInflater.inflate(R.layout.item_no_message, null);

        listView = (PullToRefreshListView) getView().findViewById(R.id.lv_message_list);
        listView.setEmptyView(emptyView);
        adapter = new MessageAdapter(getActivity(), this, events);
        listView.setAdapter(adapter);
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void onClick(View v) {
       AlbumUtils.handleDoubleClick(v, this);
    }

    @Override
    public void onDoubleClick(View v) {
        listView.getRefreshableView().setSelection(0);
    }


    @Subscribe
    public void onDoubleClickRefreshEvent(DoubleClickRefreshEvent event) {
        if (event.getType() == DoubleClickType.REFRESH_MESSAGE) {
            listView.getRefreshableView().setSelection(0);
            listView.setRefreshing();
        }
    }

    @Override
    public void onPause() {
        MobclickAgent.onPause(getActivity());
        paused = true;
        super.onPause();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        fetchMessages(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The mode is PULL_FROM_START, so this only clears the refreshing state after 300 ms and
        // fetches nothing.
        finishRefreshDelayed();
    }

    @Subscribe
    public void onRefreshMessageEvent(onRefreshMessageEvent event) {
        // While paused the request is remembered instead of run; otherwise the refresh starts
        // after 100 ms.
        if (paused) {
            pendingRefresh = true;
        } else {
            AlbumUtils.delayedRefreshWithDelay(listView, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(getActivity());
        // A deferred refresh scrolls to the top first and runs once, because the flag is cleared
        // before it starts.
        if (pendingRefresh) {
            pendingRefresh = false;
            listView.getRefreshableView().setSelection(0);
            AlbumUtils.delayedRefresh(listView);
        }
        paused = false;

    }
}
