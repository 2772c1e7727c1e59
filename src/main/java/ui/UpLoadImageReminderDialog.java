/*
 * Builds its view in code within BaseDialog's setup steps. beforeInitView lays out the card with
 * the message and a row of two equal-width buttons split by a divider. initData fills in the texts
 * given to the constructor, and initListener wires both buttons to onClick. The views are created
 * in beforeInitView, so it has to run before initData and initListener.
 */
package ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.galvafen.library.ui.dialog.ReminderDialog;
import io.galvafen.library.ui.extend.BaseDialog;

/**
 * The upload reminder (mobile network, abandon upload): a message over a left and a right
 * button with the given labels. A button tells the listener which one was pressed and closes
 * the dialog.
 */
public class UpLoadImageReminderDialog extends BaseDialog implements View.OnClickListener {

    /** The reminder's choice: the left or the right button. */
    public interface UpLoadImageReminderListener {
        void onLeftMenu();

        void onRightMenu();
    }

    private final String message;
    private final String leftTitle;
    private final String rightTitle;
    private final UpLoadImageReminderListener listener;
    private TextView messageText;
    private TextView leftButton;
    private TextView rightButton;

    public UpLoadImageReminderDialog(Context context, String message, String leftTitle, String rightTitle,
            UpLoadImageReminderListener listener) {
        super(context);
        this.message = message;
        this.leftTitle = leftTitle;
        this.rightTitle = rightTitle;
        this.listener = listener;
    }

    @Override
    protected void beforeInitView() {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels; at density 2 this is 40 px, and each button gets half of it, 20 px,
        // above and below its text.
        int padding = (int) (20 * density);

        messageText = new TextView(context);
        // The returned layout is where the button row is added below.
        LinearLayout layout = ReminderDialog.createCard(context, messageText);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        leftButton = createButton(context, 0xFF666666, padding / 2);
        // Width 0 with weight 1 on both buttons splits the row evenly on either side of the
        // divider.
        buttons.addView(leftButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        View buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(0xFFDDDDDD);
        // The divider's width is 1 pixel, not 1 dp.
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT));
        rightButton = createButton(context, 0xFF2F5BA3, padding / 2);
        buttons.addView(rightButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons);

        setContentView(layout);
    }

    private TextView createButton(Context context, int color, int padding) {
        TextView button = new TextView(context);
        button.setTextColor(color);
        // 16 is in sp, the unit setTextSize(float) uses.
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setPadding(0, padding, 0, padding);
        return button;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        messageText.setText(message);
        leftButton.setText(leftTitle);
        rightButton.setText(rightTitle);
    }

    @Override
    protected void initListener() {
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than the left button counts as the right one, since only these two
        // buttons have this listener; the dialog closes after the listener runs, whichever button
        // was pressed.
        if (v == leftButton) {
            listener.onLeftMenu();
        } else {
            listener.onRightMenu();
        }
        dismiss();
    }
}
