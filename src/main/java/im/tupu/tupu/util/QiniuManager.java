/*
 * Process-wide holder of the Qiniu upload manager, the upload token and the app config. Token and
 * config are cached in static fields and fall back to JSON stored in Config when the field is
 * empty. saveToken stamps the token and persists it on a thread pool. refreshToken fetches a new
 * token from the server when none is held or it is near expiry, and QiniuTokenLoadHandler feeds
 * the result back into saveToken.
 */
package im.tupu.tupu.util;

import com.qiniu.android.storage.UploadManager;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.api.AuthApi;
import im.tupu.tupu.entity.QiNiuTokenInfo;
import im.tupu.tupu.entity.TupuConfig;

import io.galvafen.library.Config;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.gson.GsonUtils;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

public class QiniuManager {

    /**
     * Shared with the token and config handlers, which log through it.
     */
    static Logger log = LoggerFactory.getLogger(QiniuManager.class);

    private static UploadManager uploadManager = null;
    private static QiNiuTokenInfo tokenInfo = null;
    /**
     * Package-visible so TupuConfigListener can set it after a fetch; null until loaded or read
     * from storage.
     */
    static TupuConfig config = null;

    public static UploadManager getUploadManager() {
        // Built on first call with NetworkSetup's upload configuration and reused after that.
        if (uploadManager == null) {
            uploadManager = new UploadManager(NetworkSetup.uploadConfiguration());
        }
        return uploadManager;
    }

    public synchronized static void saveToken(QiNiuTokenInfo info) {
        if (null != info) {
            // createTime comes from TimeUtils, updateTime from System.currentTimeMillis();
            // refreshToken compares only updateTime.
            info.setCreateTime(TimeUtils.currentTime());
            info.setUpdateTime(System.currentTimeMillis());
            tokenInfo = info;
            // The in-memory token is set first; the write to storage happens later on another
            // thread.
            Tasks.runOnThreadPool(new QiniuTokenSaveTask(info));
        }
    }

    public static void refreshConfig(boolean force) {
        // Without force, config is loaded only when neither memory nor storage holds one.
        if (force || getConfig() == null) {
            loadConfig();
        }
    }

    public static TupuConfig getConfig() {
        if (config != null) {
            return config;
        }
        // Same key that TupuConfigSaveTask writes, read only when the field is null.
        String json = Config.getString("tupu_cofig");
        // Missing or empty JSON leaves config null, so callers get null.
        if (StringUtils.isNotEmpty(json)) {
            config = GsonUtils.fromJson(json, TupuConfig.class);
        }
        return config;
    }

    public synchronized static QiNiuTokenInfo getToken() {
        if (tokenInfo != null) {
            return tokenInfo;
        } else {
            // The key comes from AppContext; QiniuTokenSaveTask writes under the same key.
            String json = Config.getString(AppContext.getInstance().getQiniuTokenKey());
            if (StringUtils.isNotEmpty(json)) {
                tokenInfo = GsonUtils.fromJson(json, QiNiuTokenInfo.class);
            }
        }
        return tokenInfo;
    }

    public synchronized static void refreshToken() {
        QiNiuTokenInfo info = getToken();
        if (info != null) {
            // skip if the token was updated less than a minute ago
            long frame = System.currentTimeMillis() - info.getUpdateTime();
            // Example: a token saved 30 s ago gives frame 30000, inside the window, so no request
            // is made; a negative frame does not skip.
            if (frame > 0 && frame < 60000L) {
                log.d("too closed to load qiniu config, skip, frame:" + frame);
                return;
            }
        }

        // expiresAt is in seconds
        if (info == null || info.getExpiresAt() - System.currentTimeMillis() / 1000 <= 1000) {
            // Example: expiresAt 600 s from now gives 600 <= 1000, so a request is sent; 3600 s
            // from now skips it.
            try {
                // The current token goes to the handler so a failed request can save it again.
                HttpRequestHelper.getClient().get(AppContext.getInstance(), "https://api.app.example/api/v1/apps/qiniu/",
                        null, new QiniuTokenLoadHandler(info));
            } catch (Throwable e) {
                // A throw while starting the request is logged and swallowed; the cached token
                // stays as it is.
                log.e("load qiniu config failed:", e);
            }
        } else {
            log.d("qiniu token haven't expired, skip.");
        }
    }

    private static void loadConfig() {
        // Asynchronous: returns before TupuConfigListener sets the config.
        AuthApi.getAppConfig(new TupuConfigListener());
    }

}
