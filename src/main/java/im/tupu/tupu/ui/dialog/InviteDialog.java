/*
 * Shows three invite options. Each tap calls one ScrollEventListener method and dismisses the
 * dialog, and the getters expose the buttons so callers can change them after the views are bound.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.listener.ScrollEventListener;

import io.galvafen.library.ui.extend.BaseDialog;

public class InviteDialog extends BaseDialog implements View.OnClickListener {

    private TextView qrcodeButton;
    private TextView momentButton;
    private TextView wechatButton;
    private ScrollEventListener listener;

    /**
     * The listener is used without a null check in onClick, so it must not be null.
     */
    public InviteDialog(Context context, ScrollEventListener listener) {
        super(context);
        this.listener = listener;
    }

    public TextView getQrcodeButton() {
        return qrcodeButton;
    }

    public TextView getMomentButton() {
        return momentButton;
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.dialog_invite);
    }

    public TextView getWechatButton() {
        return wechatButton;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        wechatButton.setOnClickListener(this);
        momentButton.setOnClickListener(this);
        qrcodeButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        qrcodeButton = (TextView) findViewById(R.id.tv_qrcode);
        momentButton = (TextView) findViewById(R.id.tv_moment);
        wechatButton = (TextView) findViewById(R.id.tv_wechat);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_qrcode:
                listener.onScrollStop();
                break;
            case R.id.tv_wechat:
                listener.onScrollUp();
                break;
            case R.id.tv_moment:
                listener.onScrollDown();
                break;
            default:
                break;
        }
        // Dismisses after every click, including an unknown id.
        dismiss();
    }
}
