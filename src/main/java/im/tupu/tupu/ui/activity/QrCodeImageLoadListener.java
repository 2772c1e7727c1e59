/*
 * After the QR image has loaded into its view, deletes the temporary file at qrCodePath and
 * enables the right title button. It reaches the activity through the display runnable and its
 * generating thread.
 */
package im.tupu.tupu.ui.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import io.galvafen.library.util.FileUtils;

class QrCodeImageLoadListener extends SimpleImageLoadingListener {
    final QrCodeDisplayRunnable runnable;

    QrCodeImageLoadListener(QrCodeDisplayRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        // 删除缓存图片
        FileUtils.deleteAllFile(runnable.thread.activity.qrCodePath);
        runnable.thread.activity.rightButton.setEnabled(true);
    }
}
