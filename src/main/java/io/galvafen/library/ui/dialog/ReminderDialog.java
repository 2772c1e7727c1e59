/*
 * Shows a one-button reminder built in code, with no layout file. beforeInitView builds the card
 * through createCard and adds the confirm label, initData puts the text in, and initListener wires
 * the label to onClick. The TextView fields stay null until BaseDialog's onCreate runs these steps
 * on first show, so setReaderText needs the dialog to have been shown once. createCard is static,
 * so other reminders can reuse the card and add their own buttons below the divider.
 */
package io.galvafen.library.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.ui.extend.BaseDialog;

/**
 * A reminder with one confirm button. Confirming calls the SureListener, if one is given, and
 * closes the dialog; it cannot be cancelled otherwise.
 */
public class ReminderDialog extends BaseDialog implements View.OnClickListener {

    /** Called when the reminder is confirmed. */
    public interface SureListener {
        void sure();
    }

    private final String content;
    private final SureListener listener;
    private TextView contentText;
    private TextView confirmText;

    public ReminderDialog(Context context, String content) {
        this(context, content, null);
    }

    public ReminderDialog(Context context, String content, SureListener listener) {
        super(context);
        this.content = content;
        this.listener = listener;
    }

    /** Replaces the reminder text of the shown dialog. */
    public void setReaderText(String text) {
        contentText.setText(text);
    }

    @Override
    protected void beforeInitView() {
        // The back key and outside taps do not close it, so the confirm label is the only way out.
        setCancelable(false);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // This is 20 dp in pixels, so a density 3 screen gets 60 px, and the label gets half of it
        // above and below.
        int padding = (int) (20 * density);

        contentText = new TextView(context);
        LinearLayout layout = createCard(context, contentText);

        confirmText = new TextView(context);
        confirmText.setText("确定");
        confirmText.setTextColor(0xFF2F5BA3);
        confirmText.setTextSize(16);
        confirmText.setGravity(Gravity.CENTER);
        confirmText.setPadding(0, padding / 2, 0, padding / 2);
        layout.addView(confirmText);

        setContentView(layout);
    }

    /** The white card of the reminders: the message over a divider, the buttons to be added below. */
    public static LinearLayout createCard(Context context, TextView message) {
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // The card is at least three quarters of the screen width, e.g. 810 px on a 1080 px wide
        // screen.
        layout.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels * 3 / 4);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);

        message.setTextColor(0xFF333333);
        message.setTextSize(16);
        message.setGravity(Gravity.CENTER);
        message.setPadding(padding, padding, padding, padding);
        layout.addView(message);

        View divider = new View(context);
        divider.setBackgroundColor(0xFFDDDDDD);
        // Draws a one-pixel line across the full card width between the message and the buttons.
        layout.addView(divider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        return layout;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        contentText.setText(content);
    }

    @Override
    protected void initListener() {
        confirmText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The listener is optional. The two-argument constructor passes null, and then the button
        // only closes the dialog.
        if (listener != null) {
            listener.sure();
        }
        dismiss();
    }
}
