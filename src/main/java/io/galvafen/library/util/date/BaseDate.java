/*
 * Dates here are millisecond instants since the epoch, as in java.util.Date.
 */
package io.galvafen.library.util.date;

/**
 * The base of the library's dates: a java.util.Date the formatters in Date can print.
 */
public class BaseDate extends java.util.Date {

  public BaseDate(long value) {
    super(value);
  }
}
