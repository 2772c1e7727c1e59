/*
 * Shows short toasts and keeps at most one custom loading dialog and one progress dialog, each in
 * its own static field. A show method first hides the dialog of the same kind, then builds a new
 * non-cancelable one and stores it. A hide method dismisses the dialog if it is still showing and
 * clears the field, so a second hide does nothing.
 */
package io.galvafen.library.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import io.galvafen.library.util.ToastShow;

/**
 * Toasts and the one loading dialog of the app. A new showLoading replaces the dialog shown
 * before; hideLoading closes it. The material loading dialog is a second one, shown and hidden
 * on its own.
 */
public class UIHelper {

    private static Dialog loadingDialog;
    private static ProgressDialog materLoadingDialog;

    public static void toastMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /** A toast in the middle of the screen. */
    public static void toastMessageMiddle(Context context, String message) {
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /** Shows a spinner with the message over the screen until hideLoading. */
    public static void showLoading(Context context, String message) {
        hideLoading();
        // This is 20 dp in pixels, truncated: at density 1.5 it is 30 px, and at 2.0 it is 40 px.
        int padding = (int) (20 * context.getResources().getDisplayMetrics().density);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets only the panel with its spinner and text show, not
        // the dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(ToastShow.panel(context, padding, new ProgressBar(context), message));
        // Not cancelable, so back or outside touches leave it up; only hideLoading removes it.
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
            // A dialog already dismissed, for example together with its activity, is not dismissed
            // a second time.
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            loadingDialog = null;
        }
    }

    /** Shows a material-style progress dialog with the message until hideMaterLoading. */
    public static void showMaterLoading(Context context, String message) {
        hideMaterLoading();
        ProgressDialog dialog = new ProgressDialog(context);
        // Indeterminate means a spinner with no progress value.
        dialog.setIndeterminate(true);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
        materLoadingDialog = dialog;
    }

    public static void hideMaterLoading() {
        if (materLoadingDialog != null) {
            if (materLoadingDialog.isShowing()) {
                materLoadingDialog.dismiss();
            }
            materLoadingDialog = null;
        }
    }
}
