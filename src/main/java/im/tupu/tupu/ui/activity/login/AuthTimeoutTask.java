/*
 * Closes a WeChat authorization that never called back: if LoginActivity is still waiting, it
 * clears waitingAuth, shows the cancel toast and hides the loading dialog.
 */
package im.tupu.tupu.ui.activity.login;

import io.galvafen.library.common.UIHelper;

class AuthTimeoutTask implements Runnable {
    final LoginActivity loginActivity;

    AuthTimeoutTask(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void run() {
        if(loginActivity.waitingAuth) {
            loginActivity.waitingAuth = false;
            UIHelper.toastMessage(loginActivity.getBaseContext(), "取消微信授权");
            UIHelper.hideLoading();
        }
    }
}
