/*
 * Shows a non-cancelable confirmation whose confirm and clear buttons report to
 * GroupLogoutListener before dismissing. showLogoutHint replaces the button and reminder texts
 * with the logout wording, and the getters let callers set other texts. Both rely on the views
 * bound in initView.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;

import io.galvafen.library.ui.extend.BaseDialog;

public class GroupLogoutDialog extends BaseDialog implements View.OnClickListener {

    private TextView confirmButton;
    private TextView clearButton;
    private TextView reminderTitle;
    private TextView reminderContent;
    private GroupLogoutListener listener;

    public GroupLogoutDialog(Context context, GroupLogoutListener listener) {
        super(context);
        this.listener = listener;
    }

    /**
     * Changes only the confirm label, title and content; the clear button keeps its text from the
     * layout.
     */
    public void showLogoutHint() {
        confirmButton.setText(getContext().getResources().getString(R.string.group_logout_confirm));
        reminderTitle.setText(
                getContext().getResources().getString(R.string.group_logout_reminder_title));
        reminderContent.setText(
                getContext().getResources().getString(R.string.group_logout_reminder_content));
    }

    public TextView getReminderContent() {
        return reminderContent;
    }

    @Override
    protected void beforeInitView() {
        setCancelable(false);
        setContentView(R.layout.dialog_dissolve);
    }

    public TextView getConfirmButton() {
        return confirmButton;
    }

    public TextView getClearButton() {
        return clearButton;
    }

    public TextView getReminderTitle() {
        return reminderTitle;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        confirmButton.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        confirmButton = (TextView) findViewById(R.id.tv_confirm);
        clearButton = (TextView) findViewById(R.id.tv_clear);
        reminderTitle = (TextView) findViewById(R.id.tv_reminder_title);
        reminderContent = (TextView) findViewById(R.id.tv_reminder_content);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The listener is called without a null check, so the constructor needs a non-null
                // listener.
                listener.onConfirm();
                break;
            case R.id.tv_clear:
                listener.onClear();
                break;
            default:
                break;
        }
        // Dismisses after either button or an unknown id.
        dismiss();
    }
}
