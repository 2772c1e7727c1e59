/*
 * Loads a web preview of an album's chosen photos, titles it with a photo count, and offers share
 * actions from the right-hand title button. Intent extras supply a share DTO, the group and a
 * post. The DTO gives both the preview URL loaded here and the separate link that copyLink puts on
 * the clipboard. initData reads webView and topbar, so initView must have assigned them before it
 * runs. When fromGroupShare is set, resuming this screen closes GroupShareActivity as well as
 * itself.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;

import com.umeng.analytics.MobclickAgent;

import im.tupu.tupu.R;
import im.tupu.tupu.dto.AblumChoicenessShareDTO;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.dialog.InviteDialog;
import im.tupu.tupu.ui.listener.DoubleClickListener;
import im.tupu.tupu.ui.listener.ScrollEventListener;
import im.tupu.tupu.ui.widget.ProgressWebView;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.AppManager;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class AblumChoicenessPreviewActivity extends BaseSwipeBackActivity implements View.OnClickListener,DoubleClickListener {
    private static Logger logger = LoggerFactory.getLogger(AblumChoicenessPreviewActivity.class);
	private ProgressWebView webView;
	private Topbar topbar;
	private String previewUrl;
	AblumChoicenessShareDTO shareDto;
	private InviteDialog shareDialog;
	GroupInfo groupInfo;
	private PostsInfo postsInfo;
	boolean fromGroupShare =false;
	/**
	 * Built when the activity is constructed and holds a reference to this activity; it is handed
	 * to the share dialog the first time that dialog is created.
	 */
	private ScrollEventListener shareDialogListener = new PreviewShareCallback(this);
	

    /**
     * Narrow columns with a wide viewport in overview mode let pages scale to the screen width.
     * JavaScript, DOM storage and geolocation are enabled and built-in zoom controls are turned
     * off.
     */
    private void configWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
    }

    /**
     * The dialog is created once and reused. The three button labels are written after show() on
     * every call, replacing the dialog's own texts with publish-to-WeChat, publish-to-Moments and
     * copy-share-link.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new InviteDialog(this, shareDialogListener);
        }
        shareDialog.show();
        shareDialog.getWechatButton().setText("发布到微信");
        shareDialog.getMomentButton().setText("发布到朋友圈");
        shareDialog.getQrcodeButton().setText("复制分享页链接");
    }
     /**
      * Copies the DTO's share URL, not previewUrl, so shareDto must already have been set by
      * initData.
      */
     final void copyLink() {
        ClipboardManager manager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        manager.setText(shareDto.getUrl());
        UIHelper.toastMessage(this, "已经复制链接");
    }


	    /**
	     * Returns null when no post_info extra was passed.
	     */
	    final String getPhotoUrl() {
	        return (this.postsInfo != null) ? this.postsInfo.getPhoto().getUrl() : null;
	    }
    
	@Override
	protected void beforeInitView() {
		 setContentView(R.layout.activity_ablum_choiceness_preview);
		 AndroidUtils.setBarTranslucent(this);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void initData() {
		// shareDto must be present, because getPreviewUrl is called on it below without a null
		// check.
		shareDto = (AblumChoicenessShareDTO) getIntent().getSerializableExtra("ablum_championship_preview");
		 groupInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
	      postsInfo = (PostsInfo) getIntent().getSerializableExtra("post_info");
		// A missing photo_count extra falls back to 0, which is formatted into the title string.
		String choicenessCount = String.format(getResources().getString(R.string.ablum_choiceness_count),getIntent().getIntExtra("photo_count", 0));
		topbar.getTv_title().setText(choicenessCount);
		previewUrl = shareDto.getPreviewUrl();
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		// File downloads started by the page are handed to a WebDownloadListener that holds this
		// activity.
		webView.setDownloadListener(new WebDownloadListener(this));
		webView.loadUrl(previewUrl);
	}

	@Override
	protected void initListener() {
		topbar.setActionBack(this);
		topbar.setOnClickListener(this);
		topbar.getTv_title_right().setOnClickListener(this);
	}

	@Override
	protected void initView() {
		webView = (ProgressWebView) findViewById(R.id.wv_html);
		topbar = (Topbar) findViewById(R.id.topbar);
		configWebView();
	}

	@Override
	public void onClick(View v) {
		// Topbar taps go to AlbumUtils.handleDoubleClick with this activity as the
		// DoubleClickListener; onDoubleClick then scrolls the page back to the top.
		switch (v.getId()) {
		case R.id.topbar:
			AlbumUtils.handleDoubleClick(v,this);
			break;
		case R.id.tv_title_right:
			showShareDialog();
			break;
		}
	}

	@Override
	public void onDoubleClick(View v) {
		 webView.scrollTo(0,0);
	}

	@Override
	protected void onPause() {
		super.onPause();
		  MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		  MobclickAgent.onResume(this);
		  finishGroupShare();
	}
	
	/**
	 * fromGroupShare starts false and no code in this class sets it to true. When it is true,
	 * AppManager closes GroupShareActivity and this activity finishes too.
	 */
	private void finishGroupShare() {
        if (fromGroupShare) {
            AppManager.getInstance().finishActivity(GroupShareActivity.class);
            finish();
        }
    }
	
}
