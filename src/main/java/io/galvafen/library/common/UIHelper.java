package io.galvafen.library.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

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
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        layout.addView(new ProgressBar(context));
        TextView messageText = new TextView(context);
        messageText.setTextColor(Color.WHITE);
        messageText.setPadding(0, padding / 2, 0, 0);
        messageText.setText(message);
        layout.addView(messageText);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        loadingDialog = dialog;
    }

    public static void hideLoading() {
        if (loadingDialog != null) {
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
