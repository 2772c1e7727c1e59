/*
 * Ensures a folder exists.
 */
package io.galvafen.library.util;

import java.io.File;

/**
 * Folder helpers.
 */
public class Files {

    private Files() {
    }

    /**
     * Makes the folder and any missing parents.
     */
    public static boolean makeDirs(String path) {
        File dir = new File(path);
        // True when the folder already exists, and false if the path is a file or cannot be made.
        return dir.isDirectory() || dir.mkdirs();
    }
}
