/*
 * Turns share-platform outcomes into UI work for the share editing page. Each callback marks Weibo
 * as authorized, then posts its matching runnable through Tasks.runOnUiThread so that toasts and
 * finishing run on the main thread.
 */
package im.tupu.tupu.ui.activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.galvafen.library.util.FileUtils;
import io.galvafen.library.util.Tasks;

import java.util.HashMap;

class ShareEditPlatformListener implements PlatformActionListener {
    final ShareEditActivity activity;

    ShareEditPlatformListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> stringObjectHashMap) {
        // 删除缓存
        FileUtils.deleteAllFile(activity.photoPath);

        activity.markWeiboAuthorized();
        Tasks.runOnUiThread(new ShareEditSuccessRunnable(this));
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        activity.markWeiboAuthorized();
        Tasks.runOnUiThread(new ShareEditFailureRunnable(this));
    }

    @Override
    public void onCancel(Platform platform, int i) {
        activity.markWeiboAuthorized();
        Tasks.runOnUiThread(new ShareEditCancelRunnable(this));
    }
}
