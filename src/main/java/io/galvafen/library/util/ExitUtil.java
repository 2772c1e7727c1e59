/*
 * Closes every activity recorded in AppManager, then kills its own process.
 */
package io.galvafen.library.util;

import android.app.Activity;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;

import io.galvafen.library.AppManager;

/**
 * Leaves the app: finishes every open activity, then ends the process.
 */
public class ExitUtil {

    private ExitUtil() {
    }

    public static void exit(Context context) {
        // Iterates over a copy, so the loop is unaffected if finishing an activity changes the
        // stack.
        for (Activity activity : new ArrayList<Activity>(AppManager.getActivityStack())) {
            AppManager.getInstance().finishActivity(activity);
        }
        Process.killProcess(Process.myPid());
    }
}
