/*
 * A Runnable that stores the config as JSON under "tupu_cofig", the key QiniuManager.getConfig
 * reads back; TupuConfigListener runs it on a thread pool.
 */
package im.tupu.tupu.util;

import im.tupu.tupu.entity.TupuConfig;

import io.galvafen.library.Config;
import io.galvafen.library.util.gson.GsonUtils;

class TupuConfigSaveTask implements Runnable {
    final TupuConfigListener listener;
    final TupuConfig config;

    TupuConfigSaveTask(TupuConfigListener configListener, TupuConfig config) {
        this.listener = configListener;
        this.config = config;
    }

    @Override
    public void run() {
        Config.putString("tupu_cofig", GsonUtils.toJson(config));
    }
}
