package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.entity.TupuConfig;
import im.tupu.tupu.ui.activity.login.StartActivity;
import im.tupu.tupu.ui.dialog.UpdateDialog;

import io.galvafen.library.AppManager;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.Tasks;

/**
 * Caches fetched config in QiniuManager and persists it on a background thread, and offers an
 * update it announces; a null conversion leaves the old config.
 */
final class TupuConfigListener extends HttpResponseListener {
    public void handleResponse(HttpResponse response) {
        TupuConfig config = response.convert(TupuConfig.class);
        if (config != null) {
            QiniuManager.config = config;
            Tasks.runOnThreadPool(new TupuConfigSaveTask(this, config));
            if (config.isHasUpdate()) {
                showUpdate(config.getUpdateNote());
            }
        }
    }

    /**
     * Opens the update prompt on the screen the user is on; while the splash is up, on the screen
     * that follows it.
     */
    private static void showUpdate(final String note) {
        Activity current = AppManager.getInstance().currentActivity();
        if (current instanceof StartActivity) {
            Tasks.handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showUpdate(note);
                }
            }, 500);
        } else {
            new UpdateDialog(current, note).show();
        }
    }

    @Override
    public void onFailure(HttpError error) {
        QiniuManager.log.e("获取配置信息失败:" + error.toString());
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
