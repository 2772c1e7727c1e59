/*
 * After a successful share, shows a success toast, finishes ChoosePhotoActivity through AppManager
 * and then closes the joint photo screen with a bottom slide animation.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;

import io.galvafen.library.AppManager;
import io.galvafen.library.common.UIHelper;

class ShareSuccessRunnable implements Runnable {
    final ShareActionListener listener;

    ShareSuccessRunnable(ShareActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        UIHelper.toastMessage(listener.activity, "分享成功");
        AppManager.getInstance().finishActivity(ChoosePhotoActivity.class);
        listener.activity.finish();
        // overridePendingTransition is called right after finish, so the slide applies to this
        // exit.
        listener.activity.overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_slide_out_bottom);
    }
}
