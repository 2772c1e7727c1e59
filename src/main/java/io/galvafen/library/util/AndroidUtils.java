/*
 * Static helpers that read display metrics and package info from a Context and drive the soft
 * keyboard through InputMethodManager. They keep no state.
 */
package io.galvafen.library.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Device, package, screen and keyboard helpers.
 */
public class AndroidUtils {

    private AndroidUtils() {
    }

    /**
     * The package info of the running app.
     */
    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // The looked-up name is the running app's own, so a miss is passed on as an unchecked
            // error and callers handle no checked exception.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The screen width in pixels.
     */
    public static int getScreenWidth(Context context) {
        // Width of the display in its current orientation, so it changes places with the height
        // when the device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * The screen height in pixels.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Makes the status bar translucent, so the content draws behind it.
     */
    public static void setBarTranslucent(Activity activity) {
        // The flag exists from API 19 on, and on older systems this call does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Hides the soft keyboard from the window.
     */
    public static void hideSoftKeyBoard(Window window) {
        View view = window.getCurrentFocus();
        // With nothing focused, the decor view still supplies this window's token, so the keyboard
        // can be hidden anyway.
        if (view == null) {
            view = window.getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Focuses the edit text and shows the soft keyboard for it.
     */
    public static void showSoftKeyBoard(Window window, EditText editText) {
        // showSoftInput acts on the view that has focus, so focus is requested first. The soft
        // input mode also asks the window to show the keyboard when it gains focus.
        editText.requestFocus();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        InputMethodManager imm = (InputMethodManager) window.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
