/*
 * Confirming the not-a-member reminder closes the album screen, reached through the
 * AblumPhotoListResponseListener that showed the dialog.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.ui.dialog.ReminderDialog;

class ReminderSureListener implements ReminderDialog.SureListener {
    final AblumPhotoListResponseListener listener;

    ReminderSureListener(AblumPhotoListResponseListener ablumPhotoListResponseListener) {
        this.listener = ablumPhotoListResponseListener;
    }

    @Override
    public void sure() {
        this.listener.activity.finish();
    }
}
