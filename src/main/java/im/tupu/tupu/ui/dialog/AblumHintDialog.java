/*
 * Shows a non-cancelable hint dialog whose text and icons showHint fills in for one of two hint
 * types. The views are looked up in initView, so showHint needs those fields to be set already.
 * Any of the three buttons reports to the optional LiveHintListener and then closes the dialog.
 */
package im.tupu.tupu.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.ui.extend.BaseDialog;

public class AblumHintDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ImageView bigIcon;
    private ImageView smallIcon;
    private LiveHintListener listener;
    private TextView offLiveButton;
    private TextView openLiveButton;
    private TextView titleText;
    private TextView contentText;
    private TextView hintText;
    private View divider;

    public AblumHintDialog(Context context, LiveHintListener listener) {
        super(context);
        this.listener = listener;
    }

    private void showCreateAblumHint() {
        titleText.setText(getContext().getString(R.string.dialog_create_ablum_title));
        contentText.setText(getContext().getString(R.string.dialog_create_ablum_content));
        // Hides the hint text, divider, small icon and second button, leaving one button labelled
        // with the i_know string.
        AlbumUtils.hideView(hintText);
        AlbumUtils.hideView(divider);
        AlbumUtils.hideView(smallIcon);
        AlbumUtils.hideView(openLiveButton);
        bigIcon.setImageResource(R.drawable.ic_create_ablum_add);
        offLiveButton.setText(getContext().getString(R.string.i_know));
    }

    private void showPersonalShareHint() {
        titleText.setText(getContext().getString(R.string.dialog_personal_ablum_share_title));
        contentText.setText(getContext().getString(R.string.dialog_personal_ablum_share_content));
        // Unlike the create hint, this keeps the divider and both buttons, and relabels them to
        // decline or accept sharing.
        AlbumUtils.hideView(hintText);
        AlbumUtils.hideView(smallIcon);
        offLiveButton.setText("暂不分享");
        openLiveButton.setText("分享");
        bigIcon.setImageResource(R.drawable.ic_personal_share_moment);
    }

    /**
     * Type 1 shows the album-creation hint and type 2 the personal share hint; any other value
     * leaves the layout as it was inflated.
     */
    public void showHint(int hintType) {
        switch (hintType) {
            case 1:
                showCreateAblumHint();
                break;
            case 2:
                showPersonalShareHint();
                break;
            default:
                break;
        }
    }

    @Override
    protected void beforeInitView() {
        // With cancel disabled, back presses and outside taps do not close the dialog; only the
        // buttons do.
        setCancelable(false);
        setContentView(R.layout.dialog_live_hint);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        closeButton.setOnClickListener(this);
        offLiveButton.setOnClickListener(this);
        openLiveButton.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        closeButton = (ImageView) findViewById(R.id.iv_live_close);
        bigIcon = (ImageView) findViewById(R.id.iv_big);
        smallIcon = (ImageView) findViewById(R.id.iv_small);
        offLiveButton = (TextView) findViewById(R.id.tv_off_live);
        openLiveButton = (TextView) findViewById(R.id.tv_open_live);
        titleText = (TextView) findViewById(R.id.tv_title);
        contentText = (TextView) findViewById(R.id.tv_content);
        hintText = (TextView) findViewById(R.id.tv_hint);
        divider = findViewById(R.id.line);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_off_live:
                // The listener is optional: with a null listener a tap only dismisses the dialog.
                if (listener != null) {
                    listener.onOffLive();
                }
                break;
            case R.id.tv_open_live:
                if (listener != null) {
                    listener.onOpenLive();
                }
                break;
            case R.id.iv_live_close:
                if (listener != null) {
                    listener.onClose();
                }
                break;
            default:
                break;
        }
        // Dismisses after every click, including an unknown id, once any callback has run.
        dismiss();
    }
}
