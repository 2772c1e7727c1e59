/*
 * Null-tolerant string tests and a random id.
 */
package io.galvafen.library.util;

import java.util.UUID;

/**
 * String helpers.
 */
public class StringUtils {

    private StringUtils() {
    }

    /**
     * Whether the text is null or has no characters.
     */
    public static boolean isEmpty(CharSequence str) {
        // The test is length-based, so a string of spaces is not empty.
        return str == null || str.length() == 0;
    }

    /**
     * Whether the text has at least one character.
     */
    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }

    /**
     * Null-safe equality: two nulls are equal.
     */
    public static boolean equals(String str1, String str2) {
        // (null, null) gives true and (null, "a") gives false, and equals is never called on null.
        return str1 == null ? str2 == null : str1.equals(str2);
    }

    /**
     * A new random UUID, e.g. "3f2b...-...".
     */
    public static String randomUUID() {
        // The result is 36 characters: 32 hex digits in five hyphen-separated groups.
        return UUID.randomUUID().toString();
    }
}
