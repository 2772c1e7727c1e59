/*
 * A Runnable that writes the token as JSON to Config under AppContext's token key;
 * QiniuManager.saveToken runs it on a thread pool.
 */
package im.tupu.tupu.util;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.entity.QiNiuTokenInfo;

import io.galvafen.library.Config;
import io.galvafen.library.util.gson.GsonUtils;

final class QiniuTokenSaveTask implements Runnable {
    final QiNiuTokenInfo tokenInfo;

    QiniuTokenSaveTask(QiNiuTokenInfo tokenInfo) {
        this.tokenInfo = tokenInfo;
    }

    @Override
    public void run() {
        Config.putString(AppContext.getInstance().getQiniuTokenKey(), GsonUtils.toJson(tokenInfo));
    }
}
