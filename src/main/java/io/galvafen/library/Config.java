/*
 * Reads and writes app settings in one private SharedPreferences file and gives the app's storage
 * folders, all through the context held by BaseContext. Every call looks the preferences up again,
 * and every write commits at once.
 */
package io.galvafen.library;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;

/**
 * Key/value settings of the app, kept in SharedPreferences so they outlive the process.
 */
public class Config {

    private static final String PREFS_NAME = "config";

    private Config() {
    }

    private static SharedPreferences prefs() {
        // Needs BaseContext to have been created; a call made before its onCreate fails on a null
        // instance.
        return BaseContext.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored text, or null when the key was never set.
     */
    public static String getString(String key) {
        return prefs().getString(key, null);
    }

    public static void putString(String key, String value) {
        // commit writes to disk synchronously on the calling thread, and its boolean result is not
        // passed back to the caller.
        prefs().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static boolean containsKey(String key) {
        return prefs().contains(key);
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }

    /**
     * The app's private data folder, ending with a separator.
     */
    public static String getDataPath() {
        return BaseContext.getInstance().getFilesDir().getAbsolutePath() + File.separator;
    }

    /**
     * The public folder saved images go to, ending with a separator.
     */
    public static String getImagePath() {
        // This is a folder named tupu at the top of shared external storage, the path
        // PhotoUtil.getImageFile uses, and it may not exist yet.
        return Environment.getExternalStoragePublicDirectory("tupu").getAbsolutePath() + File.separator;
    }
}
