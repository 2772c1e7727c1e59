/*
 * Downloads an image to a file, then decodes it and writes it again as a bitmap to a new image
 * file. A loading message shows on start and is hidden on finish. On success the user is told the
 * folder path from Config, and on failure a fixed message is toasted.
 */
package im.tupu.tupu.util;

import android.content.Context;
import android.graphics.BitmapFactory;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import io.galvafen.image.PhotoUtil;
import io.galvafen.library.Config;
import io.galvafen.library.common.UIHelper;

import java.io.File;

import org.apache.http.Header;

final class PhotoDownloadHandler extends FileAsyncHttpResponseHandler {
    final Context context;

    /**
     * hostContext goes to the file handler's constructor; context is used for the loading dialog
     * and toasts.
     */
    PhotoDownloadHandler(Context hostContext, Context context) {
        super(hostContext);
        this.context = context;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
        UIHelper.toastMessage(context, "图片下载失败");
    }

    @Override
    public void onFinish() {
        UIHelper.hideLoading();
        super.onFinish();
    }

    @Override
    public void onStart() {
        UIHelper.showLoading(context, "图片正在下载中");
        super.onStart();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, File file) {
        // Decodes the file the download wrote and saves the bitmap to the file
        // PhotoUtil.getImageFile() returns.
        PhotoUtil.seveBitmapFile(BitmapFactory
                .decodeFile(file.getAbsolutePath()), PhotoUtil.getImageFile());
        UIHelper.toastMessage(context, "图片已保存到" + Config.getImagePath() + "文件夹");
    }
}
