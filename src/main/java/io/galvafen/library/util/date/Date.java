/*
 * Wraps millisecond timestamps as a BaseDate subtype and converts them to and from text through
 * shared static SimpleDateFormat patterns. The static format helpers render a date at day, minute
 * or compact second precision, while newInstance and parseFor build a Date from the current day or
 * from yyyy-MM-dd text.
 */
package io.galvafen.library.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;

public class Date extends BaseDate {
  public static final SimpleDateFormat FORMATTER_QR_CODE = new SimpleDateFormat("yyyy-MM-dd HH:mm");
  public static final SimpleDateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
  public static final SimpleDateFormat FORMATTER_CN = new SimpleDateFormat("yyyy年MM月dd日");
  public static final SimpleDateFormat FORMATTER_TIME = new SimpleDateFormat("yyyyMMddHHmmss");

  public Date(long value) {
    super(value);
  }

  public Date(java.util.Date date) {
    super(date.getTime());
  }
  public static String formatFor(BaseDate date) {
    return FORMATTER.format(date);
  }

  public static String formatForQrCode(BaseDate date) {
    return FORMATTER_QR_CODE.format(date);
  }

  public static String formatTimeFor(BaseDate date) {
    return FORMATTER_TIME.format(date);
  }

  /**
   * get Date(yyyy-MM-dd)
   */
  public static Date newInstance() {
    String format = FORMATTER.format(new java.util.Date());
    Date result;
    try {
      // Parsing the day-only text back drops hours, minutes and seconds, so the result is midnight
      // of the current day in the default time zone; if parsing fails, the fallback keeps the
      // current time of day.
      result = new Date(FORMATTER.parse(format));
    } catch (ParseException e) {
      e.printStackTrace();
      result = new Date(System.currentTimeMillis());
    }
    return result;
  }

  /**
   * parse Date(yyyy-MM-dd)
   */
  public static Date parseFor(String date) {
    java.util.Date result = null;
    try {
      result = FORMATTER.parse(date);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return new Date(result);
  }
}
