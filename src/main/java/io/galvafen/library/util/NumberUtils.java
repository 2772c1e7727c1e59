/*
 * Formats floats as fixed-decimal strings.
 */
package io.galvafen.library.util;

import java.math.BigDecimal;

/**
 * Number helpers.
 */
public class NumberUtils {

    private NumberUtils() {
    }

    /**
     * The value rounded half-up to the given number of decimals, e.g. (2.345f, 1) gives "2.3".
     */
    public static String formatDecimal(float value, int scale) {
        // Float.toString keeps the float's short decimal form, so 2.35f rounds half-up to "2.4",
        // where its binary value would give "2.3".
        return new BigDecimal(Float.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
