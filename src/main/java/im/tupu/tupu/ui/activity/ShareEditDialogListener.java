/*
 * Answers the cancel dialog of the share editing page. Confirming deletes the cached photo at
 * photoPath and finishes the activity through a runnable posted 200 ms later; cancelling does
 * nothing.
 */
package im.tupu.tupu.ui.activity;

import im.tupu.tupu.ui.dialog.TwoButtonListener;

import io.galvafen.library.util.FileUtils;
import io.galvafen.library.util.Tasks;

class ShareEditDialogListener implements TwoButtonListener {
    final ShareEditActivity activity;

    ShareEditDialogListener(ShareEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 删除缓存
        FileUtils.deleteAllFile(activity.photoPath);
        Tasks.handler().postDelayed(new ShareEditFinishRunnable(this), 200);
    }

    @Override
    public void onCancel() {

    }
}
