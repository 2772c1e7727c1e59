/*
 * Presents share targets for a photo, turns each tap into a call on a ScrollEventListener
 * callback, then dismisses. When title and moments are non-empty, initData uses them to replace
 * the layout's wechat and moments labels. performAction(1) can later swap all five labels to the
 * group invite texts. The extend, choose-photo and share-QR rows are toggled by their setters, and
 * the two ids tied to the last two rows need a callback that is also a PageScrollListener.
 */
package im.tupu.tupu.ui.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.ui.listener.PageScrollListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;

import io.galvafen.library.ui.extend.BaseDialog;
import io.galvafen.library.util.StringUtils;

public class SharePhotoDialog extends BaseDialog implements View.OnClickListener{
    private LinearLayout sharePhotoLayout;
    private LinearLayout extendLayout;
    private LinearLayout choosePhotoLayout;
    private LinearLayout shareQrcodeLayout;
    private TextView momentsText;
    private TextView wechatText;
    private TextView ablumQrcodeText;
    private TextView choosePhotoText;
    private TextView shareQrcodeText;
    private ScrollEventListener callback;
    private String title;
    private String moments;

    public SharePhotoDialog(Activity activity, ScrollEventListener callback) {
        // Passing null for both strings keeps every label from the layout, because initData skips
        // empty values.
        this(activity, null, null, callback);
    }

    public SharePhotoDialog(Activity activity, String title, String moments, ScrollEventListener callback) {
		super(activity);
        this.callback=callback;
        this.title=title;
        this.moments=moments;
	}

    private void bindLabels() {
        // Overwrites any title or moments text set in initData. The album QR text takes the
        // group_invite_weibo string.
        wechatText.setText(this.getContext().getString(R.string.group_invite_wechat));
        momentsText.setText(this.getContext().getString(R.string.group_invite_moment));
        ablumQrcodeText.setText(this.getContext().getString(R.string.group_invite_weibo));
        choosePhotoText.setText(this.getContext().getString(R.string.group_invite_choose_photo));
        shareQrcodeText.setText(this.getContext().getString(R.string.group_ablum_qrcode));
    }

    private void onEmptyAction() {}

    /**
     * The getters return the view itself, so they return null until initView has assigned it.
     */
    public TextView getAblumQrcodeText() {
        return ablumQrcodeText;
    }

    // 1 switches the labels to the group invite texts, 2 does nothing
    public void performAction(int type) {
        switch (type) {
            case 1:
                bindLabels();
                break;
            case 2:
                onEmptyAction();
                break;
            default:
                break;
        }
    }

    /**
     * These visibility setters act on layout fields, so initView must have run before they are
     * called.
     */
    public void setExtendVisible(boolean isVisible) {
        if (isVisible) AlbumUtils.showView(extendLayout);
            else AlbumUtils.hideView(extendLayout);
    }

    public TextView getMomentsText() {
        return momentsText;
    }

    public void setChoosePhotoVisible(boolean isVisible) {
        if (isVisible) AlbumUtils.showView(choosePhotoLayout);
            else AlbumUtils.hideView(choosePhotoLayout);
    }

    public void setShareQrcodeVisible(boolean isVisible) {
        if (isVisible) AlbumUtils.showView(shareQrcodeLayout);
            else AlbumUtils.hideView(shareQrcodeLayout);
    }

    @Override
	protected void beforeInitView() {
		setContentView(R.layout.dialog_share_photo);
	}

	public TextView getWechatText() {
		return wechatText;
	}

	public TextView getChoosePhotoText() {
		return choosePhotoText;
	}

    @Override
	protected void initData() {
        // Null or empty values leave the layout's label in place.
        if (StringUtils.isNotEmpty(title)) wechatText.setText(title);
        if (StringUtils.isNotEmpty(moments)) momentsText.setText(moments);
	}

	@Override
	protected void initListener() {
		momentsText.setOnClickListener(this);
		wechatText.setOnClickListener(this);
		ablumQrcodeText.setOnClickListener(this);
        choosePhotoText.setOnClickListener(this);
        shareQrcodeText.setOnClickListener(this);
	}

	@Override
	protected void initView() {
        sharePhotoLayout = (LinearLayout) findViewById(R.id.ll_share_photo);
        extendLayout = (LinearLayout) findViewById(R.id.ll_extend);
        choosePhotoLayout = (LinearLayout) findViewById(R.id.ll_choose_photo);
        shareQrcodeLayout = (LinearLayout) findViewById(R.id.ll_share_qrcode);
		momentsText = (TextView) findViewById(R.id.tv_share_to_moments);
		wechatText = (TextView) findViewById(R.id.tv_share_to_wechat);
		ablumQrcodeText = (TextView) findViewById(R.id.tv_ablum_qrcode);
        choosePhotoText = (TextView) findViewById(R.id.tv_choose_photo);
        shareQrcodeText= (TextView) findViewById(R.id.tv_share_qrcode);
	}

    @Override
    public void onClick(View v) {
        // The callback method is chosen by view id, not by label, so bindLabels changes the text
        // shown but not which method runs.
        switch (v.getId()){
            case R.id.tv_share_to_moments:
                callback.onScrollDown();
                break;
            case R.id.tv_share_to_wechat:
                callback.onScrollUp();
                break;
            case R.id.tv_ablum_qrcode:
                callback.onScrollStop();
                break;
            // The callback is cast here, so tapping this row or the choose-photo row with a
            // callback that is not a PageScrollListener throws ClassCastException.
            case R.id.tv_share_qrcode:
                ((PageScrollListener)callback).onScrollEnd();
                break;
            case R.id.tv_choose_photo:
                ((PageScrollListener)callback).onScrollStart();
                break;
        }
        // Reached for every id, including unmatched ones.
        dismiss();
    }
}
