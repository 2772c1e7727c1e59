/*
 * Null-tolerant emptiness tests, so callers need no separate null check.
 */
package io.galvafen.library.util;

import java.util.Collection;

/**
 * Collection helpers.
 */
public class CollectionUtils {

    private CollectionUtils() {
    }

    /**
     * Whether the collection is null or holds nothing.
     */
    public static boolean isEmpty(Collection<?> collection) {
        // Both null and an empty list give true, and a list holding one null element gives false.
        return collection == null || collection.isEmpty();
    }

    /**
     * Whether the collection holds at least one element.
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }
}
