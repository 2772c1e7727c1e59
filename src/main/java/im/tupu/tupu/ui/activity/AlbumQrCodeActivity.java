/*
 * Shows a QR code for the album passed in the serialized "ablum_info" extra. initData builds the
 * album's page path from its uuid and picks a random cache file, then starts QrCodeGenerateThread
 * last. The right button opens a two-option dialog whose dispatcher calls back into copyLink or
 * saveQrCode, and both read state set up here.
 */
package im.tupu.tupu.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.dialog.SharePhotoDialog;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.widget.Topbar;
import im.tupu.tupu.util.AlbumUtils;
import im.tupu.tupu.util.ShareHelper;

import io.galvafen.image.PhotoUtil;
import io.galvafen.library.Config;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.extend.OnSingleClickListener;
import io.galvafen.library.ui.extend.BaseSwipeBackActivity;
import io.galvafen.library.util.AndroidUtils;

import java.io.File;

/**
 * Shows an album's QR code (its page, marked as reached from the QR code screen, with the logo in
 * the middle). The right button, enabled once the code is shown, offers copying the link and
 * saving the code.
 */
public class AlbumQrCodeActivity extends BaseSwipeBackActivity {
    private Topbar topbar;
    private TextView nameText;
    /**
     * These fields are package-private, so the helper thread, listener and dispatcher built with
     * this activity can read them.
     */
    ImageView qrCodeView;
    TextView rightButton;
    GroupInfo groupInfo;
    /**
     * Path of the album page below the site, which the QR code encodes.
     */
    String qrContent;
    int logoResId = R.drawable.ic_logo;
    /**
     * The generated code is written here, shown, then deleted.
     */
    String qrCodePath;
    private OnSingleClickListener clickListener = new AlbumQrCodeClickListener(this);

    final void showOptionDialog() {
        new SharePhotoDialog(this, "复制链接", "保存二维码", new AlbumQrCodeActionDispatcher(this)).show();
    }

    final void copyLink() {
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The clipboard receives the shareable link built from qrContent, not the bare path that
        // the code encodes.
        clipboard.setPrimaryClip(ClipData.newPlainText("link", ShareHelper.fromQrcodeUrl(qrContent)));
        UIHelper.toastMessage(this, "链接已复制");
    }

    final void saveQrCode() {
        // Saves the bitmap currently shown in the view. It therefore needs the generated code to
        // be displayed as a BitmapDrawable before it is called.
        PhotoUtil.seveBitmapFile(((BitmapDrawable) qrCodeView.getDrawable()).getBitmap(), PhotoUtil.getImageFile());
        UIHelper.toastMessage(this, "二维码已保存到" + Config.getImagePath() + "文件夹");
    }

    @Override
    protected void beforeInitView() {
        // Read before the layout is set; initData dereferences it, so the extra is required.
        groupInfo = (GroupInfo) getIntent().getSerializableExtra("ablum_info");
        setContentView(R.layout.activity_album_qr_code);
        AndroidUtils.setBarTranslucent(this);
    }

    @Override
    protected void initView() {
        topbar = (Topbar) findViewById(R.id.topbar);
        nameText = (TextView) findViewById(R.id.tv_ablum_name);
        qrCodeView = (ImageView) findViewById(R.id.iv_qr_code);
        rightButton = topbar.getTv_title_right();
    }

    @Override
    protected void initData() {
        // Personal albums get the personal title; every other album type gets the group title.
        topbar.getTv_title().setText(AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM
                ? R.string.personal_ablum_qrcode : R.string.group_ablum_qrcode);
        rightButton.setText("更多");
        rightButton.setEnabled(false);
        nameText.setText(groupInfo.getName());
        qrContent = ShareHelper.groupPathUrl(groupInfo.getUuid());
        // A random name under the app cache directory, so two openings of this screen write to
        // different files.
        qrCodePath = new File(getCacheDir(), AlbumUtils.randomJpgName()).getPath();
        // Started last, because the thread works from groupInfo, qrContent and qrCodePath, which
        // are all set above.
        new QrCodeGenerateThread(this).start();
    }

    @Override
    protected void initListener() {
        topbar.setActionBack(this);
        rightButton.setOnClickListener(clickListener);
    }
}
