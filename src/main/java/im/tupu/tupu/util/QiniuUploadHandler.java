/*
 * Completion handler for one Qiniu upload. On success it sets the image's URL to the current
 * token's HTTPS domain plus the upload key and reports SUCCESS. Otherwise it reports ERROR with a
 * null image, and a 401 status also starts a token refresh on the thread pool.
 */
package im.tupu.tupu.util;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;

import im.tupu.tupu.entity.TPImage;
import im.tupu.tupu.ui.enums.PhotoUpdataStatus;
import im.tupu.tupu.ui.listener.PhotoUploadListener;

import io.galvafen.library.util.Tasks;

import org.json.JSONObject;

final class QiniuUploadHandler implements UpCompletionHandler {
    final TPImage image;
    final String qiniuKey;
    final PhotoUploadListener callback;

    QiniuUploadHandler(TPImage image, String qiniuKey, PhotoUploadListener callback) {
        this.image = image;
        this.qiniuKey = qiniuKey;
        this.callback = callback;
    }

    @Override
    public void complete(String key, ResponseInfo info,
            JSONObject response) {
        if (info.isOK()) {
            // Uses qiniuKey from the constructor, not the key argument, and needs getToken() to
            // return a token here.
            image.setQiniuUrl(QiniuManager.getToken().getHttpsDomain() + qiniuKey);
            callback.onPhotoUpdated(image, PhotoUpdataStatus.SUCCESS);
        } else {
            // The callback gets null rather than the image on any failure.
            callback.onPhotoUpdated(null, PhotoUpdataStatus.ERROR);
            // unauthorized: the upload token is stale, fetch a new one
            if (info.statusCode == 401) {
                // The upload itself is not retried; only the token is renewed for later uploads.
                Tasks.runOnThreadPool(new QiniuTokenRefreshTask(this));
            }
        }
    }
}
