/*
 * Static helpers shared by the picker screens: reading stored settings through Config, ending the
 * picker with its result, making the camera's output file and checking a path. The one piece of
 * state is a static holder through which the grid passes its picture list to the preview screen
 * without an Intent; set replaces it and get returns the latest. The holder is never null, because
 * it starts filled and set turns null into an empty event.
 */
package me.nereo.multi_image_selector.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import io.galvafen.library.Config;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import me.nereo.multi_image_selector.event.PutImageListDataEvent;
import me.nereo.multi_image_selector.listener.ReturnTopbarListener;
import me.nereo.multi_image_selector.ui.MultiImageSelectorActivity;

/**
 * Helpers of the photo picker.
 */
public class ToolsUtils {

    /**
     * The picture list handed from the grid to the preview screen (too long for an Intent).
     */
    private static PutImageListDataEvent putImageListDataEvent = new PutImageListDataEvent();

    /**
     * A stored int setting, -1 when none is stored.
     */
    public static int getInt(String key) {
        // -1 lets callers tell an absent key from a stored 0.
        return Config.getInt(key, -1);
    }

    /**
     * Ends the picker screen with its result: RESULT_OK, the chosen paths under
     * MultiImageSelectorActivity.EXTRA_RESULT and the share choice (0 none, 1 WeChat, 2 moments)
     * under IS_SHARE_DATA_TYPE.
     */
    public static void actionPutImageData(Activity activity, ArrayList<String> resultList, int shareData) {
        Intent data = new Intent();
        data.putStringArrayListExtra(MultiImageSelectorActivity.EXTRA_RESULT, resultList);
        data.putExtra(MultiImageSelectorActivity.IS_SHARE_DATA_TYPE, shareData);
        // The result is set before finish so that the calling screen receives it.
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

    public static void returnTopbar(ReturnTopbarListener listener) {
        listener.returnTopbar();
    }

    /**
     * The file the camera writes a new photo to: in the camera folder of the shared storage when
     * it is mounted, else in the app's cache folder; named by the current time.
     */
    public static File createTmpFile(Context context) {
        File dir;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        } else {
            dir = context.getCacheDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name has one-second resolution, so two calls within the same second return the same
        // File; the US locale keeps the digits ASCII.
        String name = "multi_image_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".jpg";
        return new File(dir, name);
    }

    /**
     * Whether a file exists at the path (a null path has none).
     */
    public static boolean checkFilePathExists(String path) {
        return path != null && new File(path).exists();
    }

    public static PutImageListDataEvent getPutImageListDataEvent() {
        return putImageListDataEvent;
    }

    /**
     * Null clears the hand-over: the next get returns an empty one.
     */
    public static void setPutImageListDataEvent(PutImageListDataEvent event) {
        putImageListDataEvent = event != null ? event : new PutImageListDataEvent();
    }
}
