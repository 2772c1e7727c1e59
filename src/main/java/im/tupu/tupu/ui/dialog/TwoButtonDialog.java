/*
 * Shows a non-cancelable message with a caller-labelled confirm button and a cancel button,
 * reports the choice to a TwoButtonListener, then dismisses.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;

import io.galvafen.library.ui.extend.BaseDialog;
import io.galvafen.library.util.StringUtils;

public class TwoButtonDialog extends BaseDialog implements View.OnClickListener{

	private TextView contentText;
	private TextView confirmText;
    private TextView clearText;
    private TwoButtonListener listener;
    private String content;
    private String confirmLabel;
    private String clearLabel;

    public TwoButtonDialog(Context context, String content,  String confirmLabel, TwoButtonListener listener) {
        // Passes an empty cancel label, which initData skips, so the layout's own cancel text is
        // shown.
        this(context, content, confirmLabel, "", listener);
    }

	public TwoButtonDialog(Context context, String content,  String confirmLabel, String clearLabel, TwoButtonListener listener) {
		super(context);
        this.content=content;
        this.confirmLabel=confirmLabel;
        this.clearLabel=clearLabel;
        this.listener=listener;
	}

    /**
     * Returns the view field, which is null until initView runs; callers can restyle the dialog
     * through it.
     */
    public TextView getConfirmText() {
        return confirmText;
    }

    public TextView getContentText() {
        return contentText;
    }

    @Override
	protected void beforeInitView() {
		setCancelable(false);
		setContentView(R.layout.dialog_selector);
	}

	@Override
	protected void initData() {
        contentText.setText(content);
        // The confirm label is always applied, even when null or empty; the cancel label is
        // applied only when non-empty.
        confirmText.setText(confirmLabel);
        if (StringUtils.isNotEmpty(clearLabel)) clearText.setText(clearLabel);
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
        // tv_confirm calls onConfirm and tv_clear calls onCancel, then any click dismisses. The
        // listener must not be null.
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
