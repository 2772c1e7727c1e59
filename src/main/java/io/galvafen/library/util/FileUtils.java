/*
 * Deletes a path recursively, children before parents.
 */
package io.galvafen.library.util;

import java.io.File;

/**
 * File helpers.
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteAllFile(String path) {
        deleteAll(new File(path));
    }

    private static void deleteAll(File file) {
        // listFiles returns null for a plain file or a missing path, which ends the recursion.
        // File.delete removes only empty folders, so children go first.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }
}
