/*
 * Receives the token request made by QiniuManager.refreshToken. On success the body is parsed as
 * QiNiuTokenInfo and saved. On failure the error is logged and the token held before the request,
 * if any, is saved again.
 */
package im.tupu.tupu.util;

import com.loopj.android.http.TextHttpResponseHandler;

import im.tupu.tupu.entity.QiNiuTokenInfo;

import io.galvafen.library.util.gson.GsonUtils;

import org.apache.http.Header;

final class QiniuTokenLoadHandler extends TextHttpResponseHandler {
    final QiNiuTokenInfo tokenInfo;

    QiniuTokenLoadHandler(QiNiuTokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
            Throwable throwable) {
        QiniuManager.log.e("load qiniu config failed:", throwable);
        // keep using the previous token
        if (tokenInfo != null) {
            // saveToken stamps a new update time, so refreshToken's one-minute window then holds
            // off repeated requests.
            QiniuManager.saveToken(tokenInfo);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        QiniuManager.log.d("load qiniu config");
        // If parsing yields null, saveToken does nothing and the old token stays.
        QiniuManager.saveToken(GsonUtils.fromJson(responseString, QiNiuTokenInfo.class));
    }
}
