/*
 * Handles single clicks on DeleteMemberDialog's two choices. It calls the dialog's
 * VisibilityListener for the chosen option, then dismisses the dialog whatever was tapped.
 */
package im.tupu.tupu.ui.dialog;

import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class DeleteMemberClickListener extends OnSingleClickListener {

    final DeleteMemberDialog dialog;

    DeleteMemberClickListener(DeleteMemberDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_delete_member:
                // 只踢人不删图片的操作
                dialog.listener.onShow();
                break;
            case R.id.tv_delete_member_and_photos:
                // 需要删图片的操作
                dialog.listener.onHide();
                break;
            default:
                break;
        }

        dialog.dismiss();
    }
}
