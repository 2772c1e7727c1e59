/*
 * Answer to the logout confirmation dialog: confirming runs the fragment's full logout, and
 * cancelling does nothing.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.ui.dialog.ReminderListener;

class LogoutConfirmCallback implements ReminderListener {
    final UserFragment fragment;

    LogoutConfirmCallback(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        fragment.logout();
    }

    @Override
    public void onCancel() {
    }
}
