/*
 * Shows a notice that only its sure button can close: setCancelable(false) ignores back presses
 * and outside taps, and onClick dismisses only for tv_sure.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;

import io.galvafen.library.ui.extend.BaseDialog;

public class FirstUploadingDialog extends BaseDialog implements View.OnClickListener {

    private TextView sureButton;

    public FirstUploadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void beforeInitView() {
        setCancelable(false);
        setContentView(R.layout.dialog_first_uploading);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        sureButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        sureButton = (TextView) findViewById(R.id.tv_sure);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                dismiss();
                break;
            default:
                break;
        }
    }
}
