/*
 * Lets the user pick a deadline for a group's "best" contest and sends it to the server as Unix
 * seconds. The date and the time are chosen in two dialogs, and onDateSet opens the time picker
 * only after it accepts a date. The shared deadline Calendar holds the chosen date, while hour and
 * minute are kept in separate fields and merged into it only in submit(). The screen starts with a
 * default of one hour from now, so submitting without picking anything sends that time. Analytics
 * are paused and resumed along with the activity lifecycle.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.datetimepicker.date.DatePickerDialog;
import com.android.datetimepicker.time.RadialPickerLayout;
import com.android.datetimepicker.time.TimePickerDialog;
import com.umeng.analytics.MobclickAgent;
import com.zhy.android.percent.support.PercentLinearLayout;

import im.tupu.tupu.R;
import im.tupu.tupu.api.GroupApi;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.widget.Topbar;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.ui.extend.BaseSwipeBackFragmentActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import java.util.Calendar;

/**
 * 设置最赞时间activity
 */
public class SetBestActivity extends BaseSwipeBackFragmentActivity
        implements DatePickerDialog.OnDateSetListener, TimePickerDialog.OnTimeSetListener {

    // 日志
    private Logger logger = LoggerFactory.getLogger(SetBestActivity.class);

    // 全局常量
    private final static long ONE_HOUR_MILLIS = 1 * 60 * 60 * 1000;
    private final static long ONE_DAY_MILLIS = 1 * 24 * 60 * 60 * 1000;
    private final static long ONE_MINUTE_MILLIS = 1 * 60 * 1000;

    // 全局变量
    private TextView dateView;
    private TextView timeView;
    private LinearLayout dateLayout;
    DatePickerDialog datePickerDialog;
    private TimePickerDialog timePickerDialog;
    private Calendar calendar;
    /**
     * Holds the chosen date; its hour and minute stay whatever they were before and are replaced
     * by the hour and minute fields only when submit() runs.
     */
    private Calendar deadline;

    private GroupInfo groupInfo;

    /**
     * Set only by an accepted onDateSet; month is stored 1-based here, unlike Calendar.MONTH,
     * because it is used only for display.
     */
    private int year;
    private int month;
    private int day;
    /**
     * Start from the default deadline and are then changed by onTimeSet; submit() copies them into
     * deadline.
     */
    private int hour;
    private int minute;

    private Topbar topbar;

    private ReminderDialog reminderDialog;

    private ImageButton closeButton;

    PercentLinearLayout hintLayout;

    private TextView hintView;

    private OnSingleClickListener clickListener = new SetBestClickListener(this);

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_set_best);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initData() {
        // 获取相册信息
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
        hintView.setText(Html.fromHtml("在你设置的"
                + "最赞揭晓时间内，照片获赞总数最高的群友，将赢得"
                + "<font color=\"#CB7638\">本群最赞。</font>"));

        // 显示默认时间
        showDefaultDeadline();


    }

    @Override
    protected void initListener() {
        dateLayout.setOnClickListener(clickListener);
        topbar.getTv_title_right().setOnClickListener(clickListener);
        topbar.setActionBack(this);
        closeButton.setOnClickListener(clickListener);
    }

    @Override
    protected void initView() {


        hintLayout = (PercentLinearLayout) findViewById(R.id.ll_hint);
        dateLayout = (LinearLayout) findViewById(R.id.ll_date);
        hintView = (TextView) findViewById(R.id.tv_hint);
        dateView = (TextView) findViewById(R.id.tv_date);
        timeView = (TextView) findViewById(R.id.tv_time);
        closeButton = (ImageButton) findViewById(R.id.ibtn_close);
        topbar = (Topbar) findViewById(R.id.topbar);

    }

    // 显示默认时间 - 当前时间的1小时后
    private void showDefaultDeadline() {
        deadline = Calendar.getInstance();
        // The default is now plus one hour, which is just above the one-hour minimum that submit()
        // enforces.
        deadline.setTimeInMillis(System.currentTimeMillis() + ONE_HOUR_MILLIS);
        dateView.setText(
                String.format("%d年%d月%d日", deadline.get(Calendar.YEAR), deadline.get(Calendar.MONTH) + 1, deadline.get(Calendar.DAY_OF_MONTH)));

        hour = deadline.get(Calendar.HOUR_OF_DAY);
        minute = deadline.get(Calendar.MINUTE);
        timeView.setText(String.format("%s:%s", formatTwoDigits(hour), formatTwoDigits(minute)));
    }

    private String formatTwoDigits(int i) {
        // Pads to two digits for the clock text: 7 becomes "07" and 12 stays "12".
        return i > 9 ? "" + i : "0" + i;
    }

    // 选择最赞截至日期
    final void showDatePicker() {
        // The dialog is built once, so its starting date and limits are fixed from the first time
        // it opens.
        if (datePickerDialog == null) {
            calendar = Calendar.getInstance();
            datePickerDialog = DatePickerDialog.newInstance(this,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            Calendar deadLine = Calendar.getInstance();
            deadLine.setTimeInMillis(deadLine.getTimeInMillis() + 14 * ONE_DAY_MILLIS);
            // Compares the month 14 days from now with the current month and passes 1 or 2 to
            // setMonth depending on whether they match.
            if (deadLine.get(Calendar.MONTH) == calendar.get(Calendar.MONTH)) {
                datePickerDialog.setMonth(1);
            } else {
                datePickerDialog.setMonth(2);
            }
            // The year range ends at the year 14 days ahead, so on a late-December open it covers
            // two years.
            datePickerDialog.setYearRange(calendar.get(Calendar.YEAR), deadLine.get(Calendar.YEAR));
        }
        datePickerDialog.show(getSupportFragmentManager(), "year");
        // The runnable runs 100 ms after show() is called.
        Tasks.handler().postDelayed(new SetBestDayPickerRunnable(this), 100);
    }

    @Override
    public boolean onDateSet(DatePickerDialog dialog, int selectedYear, int selectedMonth, int selectedDay) {
        // Only the date fields change; the deadline keeps its earlier hour and minute until
        // submit() overwrites them. A refused date puts the previous one back.
        long previous = deadline.getTimeInMillis();
        deadline.set(selectedYear, selectedMonth, selectedDay);

        // 只能选择今天起14天内的日期
        Calendar today = Calendar.getInstance();
        boolean success = false;
        // The window runs from roughly the start of today to 14 days from now, compared using the
        // deadline's existing time of day. Example: at 10:30 on the 5th with a default time of
        // 11:30, picking the 19th gives 11:30 on the 19th, which is later than 10:30 on the 19th
        // and is refused. The 18th is accepted, and the 4th falls before today's start and is
        // refused.
        if (deadline.getTimeInMillis() < System.currentTimeMillis() + 14 * ONE_DAY_MILLIS &&
                deadline.getTimeInMillis() > today.getTimeInMillis() - today.get(Calendar.HOUR_OF_DAY) * ONE_HOUR_MILLIS
                        - today.get(Calendar.MINUTE) * ONE_MINUTE_MILLIS) {

            year = selectedYear;
            // Converts the 0-based picker month to a 1-based month for the date label.
            month = selectedMonth + 1;
            day = selectedDay;
            showTimePicker();
            success = true;
        } else {
            // Undoes the set() so that a refused pick does not change the deadline.
            deadline.setTimeInMillis(previous);
            UIHelper.toastMessage(this, "选择错误，请重新选择");
        }
        return success;
    }

    // 选择最赞截至时间
    private void showTimePicker() {
        // Created once with a start of now plus one hour; later openings keep that first start.
        if (timePickerDialog == null) {
            calendar = Calendar.getInstance();
            calendar.setTimeInMillis(calendar.getTimeInMillis() + ONE_HOUR_MILLIS);
            timePickerDialog = TimePickerDialog.newInstance(this, calendar.get(Calendar.HOUR_OF_DAY),
                    calendar.get(Calendar.MINUTE), false);
        }
        timePickerDialog.show(getSupportFragmentManager(), "time");
    }

    // 提交
    final void submit() {
        // Both labels are filled by showDefaultDeadline, so these checks act only if a label has
        // been cleared.
        if (TextUtils.isEmpty(dateView.getText().toString().trim())) {
            UIHelper.toastMessage(this, "请选择截至日期");
            return;
        }
        if (TextUtils.isEmpty(timeView.getText().toString().trim())) {
            UIHelper.toastMessage(this, "请选择截至时间");
            return;
        }
        // Merges the picked hour and minute into the stored date and zeroes the seconds.
        deadline.set(deadline.get(Calendar.YEAR), deadline.get(Calendar.MONTH), deadline.get(Calendar.DAY_OF_MONTH), hour, minute, 0);

        // The one-minute slack lets the untouched default pass even though its seconds have been
        // dropped. Example: opened at 10:30:20, the default 11:30:20 becomes 11:30:00, and the
        // threshold is 11:29:20, so it is accepted. If the screen stays open past 10:31, the same
        // default is refused.
        if (deadline.getTimeInMillis() < System.currentTimeMillis() + ONE_HOUR_MILLIS - ONE_MINUTE_MILLIS) {
            showTooEarlyReminder();
        } else {
            // Whole seconds since the epoch; any milliseconds left in deadline are dropped by the
            // division.
            submitDeadline(deadline.getTime().getTime() / 1000);
        }
    }

    // 过于赶的提示
    private void showTooEarlyReminder() {
        // Created once and reused for every early submit.
        if (reminderDialog == null) {
            reminderDialog = new ReminderDialog(this, "揭晓时间至少在1小时后");
        }
        reminderDialog.show();
    }

    // 提交时间（秒）
    private void submitDeadline(long seconds) {
        GroupApi.createChampionship(groupInfo.getId(), String.valueOf(seconds),
                new SetBestResponseListener(this));
    }

    // 生命周期
    @Override
    protected void onPause() {
        // The analytics onPause/onResume calls must stay paired with the activity lifecycle.
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onTimeSet(RadialPickerLayout radialPickerLayout, int hourOfDay, int minuteOfHour) {
        hour = hourOfDay;
        minute = minuteOfHour;

        timeView.setText(String.format("%s:%s", formatTwoDigits(hour), formatTwoDigits(minute)));
        // The date label is rewritten here because it was left unchanged when the date was picked;
        // year, month and day are always set by then, since only an accepted date opens this
        // picker.
        dateView.setText(String.format("%d年%d月%d日", year, month, day));
    }

}
