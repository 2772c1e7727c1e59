/*
 * Wraps an instant together with its time of day.
 */
package io.galvafen.library.util.date;

/**
 * A date with its time of day (Date.newInstance drops the time, this keeps it).
 */
public class DateTime extends BaseDate {

  public DateTime(long value) {
    super(value);
  }

  /**
   * The current instant.
   */
  public static DateTime newInstance() {
    // Reads the system clock at each call.
    return new DateTime(System.currentTimeMillis());
  }
}
