package im.tupu.tupu.ui.activity.tupu;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import io.galvafen.library.util.Tasks;

import java.util.HashMap;

/**
 * Share platform callback for the joint photo: completion posts the success handling with a 200 ms
 * delay, an error posts an error toast to the UI thread, and cancellation is ignored.
 */
class ShareActionListener implements PlatformActionListener {
    final JointPhotoActivity activity;

    ShareActionListener(JointPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        // The success toast and the closing of the screen wait 200 ms on the library handler.
        Tasks.handler().postDelayed(new ShareSuccessRunnable(this), 200);
    }

    @Override
    public void onError(Platform platform, int i, Throwable throwable) {
        Tasks.runOnUiThread(new ShareErrorRunnable(this));
    }

    @Override
    public void onCancel(Platform platform, int i) {

    }
}
