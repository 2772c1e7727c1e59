/*
 * Builds the library's Date for the present moment from the system clock in milliseconds.
 */
package im.tupu.tupu.util;

import io.galvafen.library.util.date.Date;

/**
 * Time helpers.
 */
public class TimeUtils {

    /**
     * The current moment, with its time of day.
     */
    public static Date currentTime() {
        return new Date(System.currentTimeMillis());
    }
}
