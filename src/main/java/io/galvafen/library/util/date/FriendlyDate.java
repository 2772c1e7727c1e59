/*
 * Words a parsed server time relative to now. Past times go by elapsed minutes and hours, then by
 * calendar day, and future times go by calendar day. Anything else falls through to a month-day or
 * full date.
 */
package io.galvafen.library.util.date;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * A server time told the way people say it: "刚刚", "5分钟前", "3小时前", "昨天", "6月1日",
 * "2014年6月1日"; times ahead (deadlines) as "今天 18:00", "明天 18:00", "6月3日".
 */
public class FriendlyDate extends DateTimeZone {

  private static final long MINUTE = 60 * 1000L;
  private static final long HOUR = 60 * MINUTE;
  private static final long DAY = 24 * HOUR;

  /**
   * @param time ISO 8601 as DateTimeZone.parseFor reads it
   */
  public FriendlyDate(String time) {
    super(parseMillis(time));
  }

  /**
   * @param withTime add the time of day ("HH:mm") to wordings that name only a day
   */
  public String toFriendlyDate(boolean withTime) {
    return toFriendlyDate(withTime, System.currentTimeMillis());
  }

  String toFriendlyDate(boolean withTime, long now) {
    long diff = now - getTime();
    String time = new SimpleDateFormat("HH:mm", Locale.US).format(this);
    // Calendar-day gap in local time, negative for past days, e.g. 23:30 yesterday against 00:10
    // today gives -1.
    int days = dayOf(getTime()) - dayOf(now);
    if (diff >= 0) {
      if (diff < MINUTE) {
        return "刚刚";
      }
      if (diff < HOUR) {
        return diff / MINUTE + "分钟前";
      }
      if (diff < DAY) {
        return diff / HOUR + "小时前";
      }
      // Only past times more than 24 hours old reach here. Yesterday 08:00 seen at 10:00 (26
      // hours) gives 昨天, while yesterday 20:00 gave 14小时前 above.
      if (days == -1) {
        return withTime ? "昨天 " + time : "昨天";
      }
    } else {
      // Future wordings always carry the time, whatever withTime says.
      if (days == 0) {
        return "今天 " + time;
      }
      if (days == 1) {
        return "明天 " + time;
      }
    }
    String pattern = yearOf(getTime()) == yearOf(now) ? "M月d日" : "yyyy年M月d日";
    String day = new SimpleDateFormat(pattern, Locale.US).format(this);
    return withTime ? day + " " + time : day;
  }

  /**
   * Days since the epoch in the local time zone.
   */
  private static int dayOf(long millis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    // Adding the zone and DST offsets before dividing moves the day boundary to local midnight.
    return (int) ((millis + calendar.get(Calendar.ZONE_OFFSET) + calendar.get(Calendar.DST_OFFSET)) / DAY);
  }

  private static int yearOf(long millis) {
    Calendar calendar = Calendar.getInstance();
    calendar.setTimeInMillis(millis);
    return calendar.get(Calendar.YEAR);
  }
}
