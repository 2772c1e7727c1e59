/*
 * Shows a championship's live countdown, its top-score list and the current user's own score, and
 * closes once the championship is over. initView reads the championship and admin flag from the
 * intent and builds the list with its header, and initData parses the end time into endCalendar,
 * starts a one-second Timer and requests details through GroupApi. bindDetails takes those
 * details: it either finishes the screen for an ended championship or resets the end time and
 * restarts the timer, then refills the shared topScores list and the user row. updateCountdown
 * splits the remaining time into padded fields and posts UI work to the main handler. At zero it
 * stops the timer and schedules a reload.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.dto.ChampionshipDTO;
import im.tupu.tupu.dto.ChampionshipDetailsDTO;
import im.tupu.tupu.entity.ChampionshipInfo;
import im.tupu.tupu.entity.ChampionshipScoreInfo;
import im.tupu.tupu.ui.adapter.ChampionshipScoreAdapter;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.PostListUpdater;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.date.DateTimeZone;
import io.galvafen.library.util.date.FriendlyDate;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 冠军争夺详情
 */
public class ContendBestActivity extends BaseSwipeBackActivity implements View.OnClickListener, DoubleClickListener {
    private static Logger logger = LoggerFactory.getLogger(ContendBestActivity.class);
    //毫秒时间表
    private static int millisPerDay = 24 * 60 * 60 * 1000;
    private static int millisPerHour = 60 * 60 * 1000;
    private static int millisPerMinute = 60 * 1000;
    private static int millisPerSecond = 1000;

    ListView listView;
    private ChampionshipScoreAdapter adapter;
    private Topbar topbar;
    private TextView timeText;
    private TextView bestNumText;
    private TextView userNameText;
    private View lineView;
    private ImageView possessorHeadImage;
    private SharePhotoDialog shareDialog;

    private LinearLayout bestLayout;
    private LinearLayout userBestLayout;

    private Calendar endCalendar;
    private Timer timer;

    TextView countdownText;
    private RelativeLayout bestListLayout;
    /**
     * Both come from the launching intent in initView; isAdmin is passed to the adapter and
     * defaults to false when the extra is absent.
     */
    boolean isAdmin = false;
    ChampionshipInfo championship;

    private TimerTask timerTask;

    /**
     * The adapter is built over this same list, so bindDetails clears and refills it in place and
     * then notifies the adapter rather than replacing the reference.
     */
    List<ChampionshipScoreInfo> topScores = new ArrayList<>();

    long seconds;
    private long days = 0, hours = 0, minutes = 0;

    String dayText, hourText, minuteText, secondText, topScoresTime;
    /**
     * Makes the zero-time branch of updateCountdown post the loading and reload tasks only once;
     * bindDetails sets it back to true when a new end time is still in the future.
     */
    private boolean countingDown = true;

    private OnSingleClickListener clickListener = new ContendBestClickListener(this);

    private ScrollEventListener shareListener = new ContendShareListener(this);

    /**
     * Two-digit padding: 7 gives "07", 12 gives "12", and a day count of 100 or more is left
     * unpadded as "100".
     */
    String pad(long value) {
        return value < 10 ? "0" + value : "" + value;
    }

    /**
     * The header is added here, and initView calls this before setAdapter, because older Android
     * versions reject a ListView header added after an adapter.
     */
    private void initHeaderView() {
        View headerView = View.inflate(this, R.layout.item_championship_head, null);
        countdownText = (TextView) headerView.findViewById(R.id.tv_countdown);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        bestNumText = (TextView) headerView.findViewById(R.id.tv_best_num);
        userNameText = (TextView) headerView.findViewById(R.id.tv_user_name);

        bestListLayout = (RelativeLayout) headerView.findViewById(R.id.rl_best_list);
        bestLayout = (LinearLayout) headerView.findViewById(R.id.ll_best);
        possessorHeadImage = (ImageView) headerView.findViewById(R.id.iv_ablum_possessor_head);
        userBestLayout = (LinearLayout) headerView.findViewById(R.id.ll_user_best);
        lineView = headerView.findViewById(R.id.line);

        // The user row stays hidden until bindUserScore shows it once details arrive; the divider
        // line is never shown again by this class.
        userBestLayout.setVisibility(View.GONE);
        lineView.setVisibility(View.GONE);

        bestLayout.setOnClickListener(clickListener);
        listView.addHeaderView(headerView);

    }

    /**
     * Needs endCalendar and adapter to exist already, since both are used unguarded. finish() does
     * not return early, so the score list and user row below are still filled on every path.
     */
    void bindDetails(ChampionshipDetailsDTO details) {

        championship = details.getChampionship();

        // An ended championship posts its data through EventHub, opens the prize screen only when
        // a winner is set, then closes.
        if (championship.getEnded()) {
            //finish activity
            EventHub.post(new ChampionshipDTO(details.getChampionship()));
            if (championship.getWinner() != null) {
                AlbumUtils.openBestPrize(this, championship);
            }
            finish();
        } else {
            endCalendar.setTime(DateTimeZone.parseFor(championship.getEndAt()));

            // Only a future end time hides the loading shown in initData and restarts the ticking;
            // an end time already passed closes the screen.
            if (endCalendar.getTimeInMillis() > System.currentTimeMillis()) {
                countingDown = true;
                UIHelper.hideLoading();
                updateCountdown();
                startTimer();
            } else {
                finish();
            }

        }
        topScores.clear();
        topScores.addAll(details.getTopScores());
        adapter.notifyDataSetChanged();

        topScoresTime = details.getTopScoresAt();
        showEndTime(topScoresTime);

        bindUserScore(details.getUserScore());
    }

    private void bindUserScore(ChampionshipScoreInfo userScore) {
        userBestLayout.setVisibility(View.VISIBLE);
        // With no score yet, a placeholder of 0 likes for the current user is shown, so the row is
        // never left blank.
        if (userScore == null) {
            userScore = new ChampionshipScoreInfo();
            userScore.setScore(0);
            userScore.setUser(AppContext.getInstance().getCurrentUser());
        }
        bestNumText.setText(userScore.getScore() + "个赞");
        userNameText.setText(userScore.getUser().getNickname());
        String headUrl = AlbumUtils.avatarOrDefault(userScore.getUser().getHeadimgurl());
        GImageLoader.getInstance().displayImage(headUrl, possessorHeadImage, PostListUpdater.getAvatarOptions());
    }

    /**
     * A null or empty time leaves the previous label untouched; otherwise decimals are stripped
     * before FriendlyDate parses it.
     */
    void showEndTime(String time) {

        FriendlyDate date;
        String text;
        if (StringUtils.isNotEmpty(time)) {
            date = new FriendlyDate(AlbumUtils.stripDecimals(time));
            text = "截止到" + date.toFriendlyDate(false);
            timeText.setText(text);
        }

    }

    /**
     * Synchronized because it is called from the UI thread and from timer scheduling. Example:
     * 90,061,000 ms left gives 1 day, 3,661,000 ms remainder giving 1 hour, 61,000 ms giving 1
     * minute and 1 second, so "01" in every field.
     */
    final synchronized void updateCountdown() {
        long endMillis = endCalendar.getTimeInMillis();
        long currentMillis = System.currentTimeMillis();
        long diffMillis = endMillis - currentMillis;


        if (diffMillis > 0) {
            days = diffMillis / millisPerDay;
            hours = (diffMillis % millisPerDay) / millisPerHour;
            minutes = (diffMillis % millisPerHour) / millisPerMinute;
            seconds = (diffMillis % millisPerMinute) / millisPerSecond;
            dayText = pad(days);
            hourText = pad(hours);
            minuteText = pad(minutes);
            secondText = pad(seconds);

            // The fields are filled here off the UI thread; only the view refresh is posted to the
            // main handler.
            Tasks.handler().post(new ContendBestRefreshTask(this));
        } else {
            // Stopping first keeps later ticks from reaching this branch again; the reload is
            // delayed 3000 ms after the loading indicator is posted.
            stopTimer();
            if (countingDown) {
                countingDown = false;
                Tasks.handler().post(new ShowLikesLoadingRunnable(this));
                Tasks.handler().postDelayed(new ReloadContendRunnable(this), 3000);
            }

        }
    }

    /**
     * 开启计时器
     */
    private void startTimer() {
        // Cancels any running timer first so repeated calls from initData and bindDetails never
        // leave two timers ticking.
        stopTimer();
        timer = new Timer();
        timerTask = new CountdownTask(this);
        // Zero delay runs the first tick at once; after that it runs every 1000 ms.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止定时器
     */
    private void stopTimer() {
        // Both the task and the timer are cancelled and cleared, so the null check makes repeated
        // calls harmless.
        if (timer != null) {
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }


    final void loadBestScores() {
        // Requires championship and its group to be non-null; the reply goes to
        // ChampionshipDetailsListener.
        GroupApi.getChampionship(championship.getGroup().getId(), new ChampionshipDetailsListener(this));
    }

    final void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new SharePhotoDialog(this, shareListener);
        }
        shareDialog.show();
    }

    final void updateEmptyState() {

        // The best-list area is shown only while at least one top score is held.
        if (CollectionUtils.isNotEmpty(topScores)) {
            AlbumUtils.showView(bestListLayout);
        } else {
            AlbumUtils.hideView(bestListLayout);
        }
    }


    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_contend_best);
        AndroidUtils.setBarTranslucent(this);
    }


    @Override
    protected void initData() {
        // Needs championship already read by initView; the first updateCountdown runs before the
        // timer starts.
        endCalendar = Calendar.getInstance();
        endCalendar.setTime(DateTimeZone.parseFor(championship.getEndAt()));
        updateCountdown();
        startTimer();

        UIHelper.showLoading(this, "正在获取最赞信息");

        loadBestScores();
    }

    @Override
    protected void initListener() {
        topbar.setActionBack(this);
        topbar.setOnClickListener(this);
        topbar.getTv_title_right().setOnClickListener(clickListener);

    }

    @Override
    protected void initView() {
        isAdmin = getIntent().getBooleanExtra("isAdmin", false);
        championship = (ChampionshipInfo) getIntent().getSerializableExtra("ablum_championship");
        listView = (ListView) findViewById(R.id.lv_contend_best);
        topbar = (Topbar) findViewById(R.id.topbar);

        // The adapter holds topScores itself, so later in-place changes to that list show after
        // notifyDataSetChanged.
        adapter = new ChampionshipScoreAdapter(this, topScores, championship.getGroup(), isAdmin);
        initHeaderView();

        listView.setAdapter(adapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar:
                // A topbar tap goes through the double-click helper with this activity as
                // listener, which leads to onDoubleClick.
                AlbumUtils.handleDoubleClick(v, this);
                break;

            default:
                break;
        }

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread so no countdown ticks or reloads are posted after the screen is
        // gone.
        stopTimer();
    }

    @Override
    public void onDoubleClick(View v) {
        // Posted to the list so the reset runs after any pending layout pass.
        listView.post(new ResetSelectionRunnable(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

}
