/*
 * Converts between instants and ISO 8601 text. Parsing tries the offset pattern first and falls
 * back to the local one, and formatting writes the offset of the default time zone.
 */
package io.galvafen.library.util.date;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A date and time with a UTC offset, as the server writes them in ISO 8601:
 * "2015-06-01T12:34:56+08:00" (fraction of seconds stripped by the caller).
 */
public class DateTimeZone extends BaseDate {

  static final String PATTERN_ZONE = "yyyy-MM-dd'T'HH:mm:ssXXX";
  static final String PATTERN_LOCAL = "yyyy-MM-dd'T'HH:mm:ss";

  public DateTimeZone(long value) {
    super(value);
  }

  public DateTimeZone(java.util.Date date) {
    super(date.getTime());
  }

  /**
   * Parses "yyyy-MM-ddTHH:mm:ss" with an offset ("+08:00" or "Z"); without one it is local time.
   */
  public static DateTimeZone parseFor(String date) {
    return new DateTimeZone(parseMillis(date));
  }

  static long parseMillis(String date) {
    try {
      // A new SimpleDateFormat per call, because instances are not thread-safe. Locale.US keeps
      // the digits ASCII.
      return new SimpleDateFormat(PATTERN_ZONE, Locale.US).parse(date).getTime();
    } catch (ParseException e) {
      try {
        // Without an offset, the default time zone decides the instant, e.g. "2015-06-01T12:00:00"
        // is 04:00 UTC on a UTC+8 device.
        return new SimpleDateFormat(PATTERN_LOCAL, Locale.US).parse(date).getTime();
      } catch (ParseException e2) {
        // Text that cannot be parsed becomes an unchecked error that carries the input.
        throw new IllegalArgumentException("not a date and time: " + date, e2);
      }
    }
  }

  /**
   * This instant in ISO 8601 with the local offset, e.g. "2015-06-01T12:34:56+08:00".
   */
  public String toDateTimeZone() {
    return new SimpleDateFormat(PATTERN_ZONE, Locale.US).format(this);
  }

  /**
   * The day, e.g. "2015-06-01".
   */
  public String toDate() {
    return Date.formatFor(this);
  }

  /**
   * The day in Chinese, e.g. "2015年06月01日".
   */
  public String toDateCN() {
    return Date.FORMATTER_CN.format(this);
  }
}
