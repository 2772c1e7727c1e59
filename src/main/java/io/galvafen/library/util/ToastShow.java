/*
 * Builds toast and dialog bodies in code. panel lays out any top view over a white message on a
 * dark rounded background. toastMessageView puts an icon in a panel and shows it as a short toast
 * centred on screen.
 */
package io.galvafen.library.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Toasts with an icon above the message, in the middle of the screen.
 */
public class ToastShow {

    public static void toastMessageView(Context context, int iconResId, String message) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconResId);
        // This is 16 dp in pixels, e.g. 48 px at density 3, and the message sits half of that
        // below the icon.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);

        Toast toast = new Toast(context);
        toast.setView(panel(context, padding, icon, message));
        // Zero offsets keep the toast exactly in the middle of the screen.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * A dark rounded panel with the view above the message in white, in the middle, and this
     * padding all round: the body of these toasts and of the loading dialog.
     */
    public static LinearLayout panel(Context context, int padding, View top, String message) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        // Black with alpha 0xCC, about 80 percent opaque, so the screen shows faintly through.
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * context.getResources().getDisplayMetrics().density);
        layout.setBackground(background);

        layout.addView(top);
        TextView text = new TextView(context);
        text.setTextColor(Color.WHITE);
        text.setGravity(Gravity.CENTER);
        // Only the top gets padding, which spaces the message from the view above without widening
        // the panel.
        text.setPadding(0, padding / 2, 0, 0);
        text.setText(message);
        layout.addView(text);
        return layout;
    }
}
