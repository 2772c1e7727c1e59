/*
 * Loads the image at "photo_path" as a file URI and shows it, with the counter starting at the 140
 * limit. The photo, cancel and send taps all go to ShareEditClickListener, and the share result
 * goes to ShareEditPlatformListener. The editor's text changes go to ShareEditTextWatcher, and its
 * completion callback goes to ShareEditKeyboardListener. Every layout pass recalculates the
 * package-visible keyboardShown flag for them.
 */
package im.tupu.tupu.ui.activity;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.dialog.TwoButtonDialog;
import im.tupu.tupu.ui.enums.StatusType;
import im.tupu.tupu.ui.event.StatusChangeEvent;
import im.tupu.tupu.ui.widget.MessageEditText;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.ui.extend.BaseActivity;
import io.galvafen.library.util.AndroidUtils;

/**
 * Edits the text of a Weibo share (the "share_text" extra, at most 140 characters) of the composed
 * image at the "photo_path" extra and sends it. Cancelling deletes the image.
 */
public class ShareEditActivity extends BaseActivity {
    private Topbar topbar;
    ImageView photoView;
    MessageEditText contentEdit;
    TextView countView;
    String photoPath;
    String photoUri;
    /**
     * Starts false; the layout listener rewrites it on every layout pass.
     */
    boolean keyboardShown = false;
    PlatformActionListener shareListener = new ShareEditPlatformListener(this);
    private OnSingleClickListener clickListener = new ShareEditClickListener(this);

    final void showCancelDialog() {
        new TwoButtonDialog(this, "放弃这次分享？", "放弃", new ShareEditDialogListener(this)).show();
    }

    /**
     * A share goes through the Weibo account, so once Weibo holds a valid account it is recorded
     * as bound and the screens showing the binding are told.
     */
    final void markWeiboAuthorized() {
        Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
        if (weibo.isValid()) {
            // The token is cached before the event is posted, so screens reacting to WEIBO_ACCOUNT
            // can already read it.
            AlbumUtils.cacheString("weibo_account", weibo.getDb().getToken());
            EventHub.post(new StatusChangeEvent(StatusType.WEIBO_ACCOUNT));
        }
    }

    @Override
    protected void beforeInitView() {
        setContentView(R.layout.activity_share_edit);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        photoView = (ImageView) findViewById(R.id.iv_photo);
        contentEdit = (MessageEditText) findViewById(R.id.et_share_content);
        countView = (TextView) findViewById(R.id.tv_text_num);
    }

    @Override
    protected void initData() {
        photoPath = getIntent().getStringExtra("photo_path");
        photoUri = "file://" + photoPath;
        topbar.getTv_title_left().setText("取消");
        topbar.getTv_title().setText("分享到微博");
        topbar.getTv_title_right().setText("发送");
        countView.setText("140");
        GImageLoader.getInstance().displayImage(photoUri, photoView);
    }

    @Override
    protected void initListener() {
        photoView.setOnClickListener(clickListener);
        topbar.getTv_title_left().setOnClickListener(clickListener);
        topbar.getTv_title_right().setOnClickListener(clickListener);
        contentEdit.addTextChangedListener(new ShareEditTextWatcher(this));
        contentEdit.setListener(new ShareEditKeyboardListener(this));
        // Set after the watcher is attached, so the counter also reflects the preset text instead
        // of staying at 140.
        contentEdit.setText(getIntent().getStringExtra("share_text"));
        // The keyboard counts as shown while it covers more than a quarter of the window.
        final View root = getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                // For example, a root 1920 px tall whose visible frame ends at 1100 hides 820 px,
                // which is more than 480, so the keyboard counts as shown.
                keyboardShown = root.getHeight() - visible.bottom > root.getHeight() / 4;
            }
        });
    }
}
