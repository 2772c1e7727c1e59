/*
 * Background thread that turns qrContent into QR text via ShareHelper, decodes the logo resource,
 * and writes an 800x800 QR image with that logo to qrCodePath. A display step is posted to the UI
 * thread only when saveQrCode reports success; otherwise nothing is shown.
 */
package im.tupu.tupu.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import im.tupu.tupu.util.QrCodeUtils;
import im.tupu.tupu.util.ShareHelper;

class QrCodeGenerateThread extends Thread {
    final AlbumQrCodeActivity activity;

    QrCodeGenerateThread(AlbumQrCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String text = ShareHelper.fromQrcodeUrl(activity.qrContent);
        Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), activity.logoResId);
        boolean ok = QrCodeUtils.saveQrCode(text, 800, 800, logo, activity.qrCodePath);
        if (ok)
            activity.runOnUiThread(new QrCodeDisplayRunnable(this));
    }
}
