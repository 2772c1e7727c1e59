/*
 * Shows a non-cancelable message whose confirm and cancel actions call a ReminderListener and then
 * dismiss. When isExit is set, the confirm label is replaced with a log-out text; otherwise the
 * layout's own label is kept.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;

import io.galvafen.library.ui.extend.BaseDialog;

public class ReminderDialog2 extends BaseDialog implements View.OnClickListener{

	private TextView contentText;
	private TextView confirmText;
    private TextView clearText;
    private ReminderListener listener;
    private String content;
    private boolean isExit;
	
	public ReminderDialog2(Context context, String content,boolean isExit,ReminderListener listener) {
		super(context);
        this.content=content;
        this.isExit=isExit;
        this.listener=listener;
	}

	@Override
	protected void beforeInitView() {
		// Back presses and outside taps do not close it, so the user must pick one of the two
		// actions.
		setCancelable(false);
		setContentView(R.layout.dialog_reminder);
	}

	@Override
	protected void initData() {
		if(isExit) confirmText.setText("退出登录");
        contentText.setText(content);
	}

	@Override
	protected void initListener() {
        confirmText.setOnClickListener(this);
		clearText.setOnClickListener(this);
	}

	@Override
	protected void initView() {
		contentText = (TextView) findViewById(R.id.tv_reminder_content);
		confirmText = (TextView) findViewById(R.id.tv_confirm);
		clearText = (TextView) findViewById(R.id.tv_clear);
	}

    @Override
    public void onClick(View v) {
        // Both ids reach the listener, which must be non-null, and every click ends in dismiss.
        switch (v.getId()){
            case R.id.tv_confirm:
                listener.onConfirm();
                break;
            case R.id.tv_clear:
                listener.onCancel();
                break;
        }
        dismiss();
    }
}
