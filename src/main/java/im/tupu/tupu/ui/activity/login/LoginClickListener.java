/*
 * Routes single clicks on the login screen. The logo opens SurpriseActivity with the alpha
 * transition, and the action area starts login through onLoginClicked. Any other view id does
 * nothing.
 */
package im.tupu.tupu.ui.activity.login;

import android.content.Intent;
import android.view.View;

import im.tupu.tupu.R;

import io.galvafen.library.core.event.extend.OnSingleClickListener;

class LoginClickListener extends OnSingleClickListener {
    final LoginActivity loginActivity;

    LoginClickListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onSingleClick(View view) {
        switch (view.getId()) {
            case R.id.iv_logo:
                loginActivity.startActivity(new Intent(loginActivity, SurpriseActivity.class));
                loginActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
                break;
            case R.id.fl_action:
                loginActivity.onLoginClicked();
        }
    }
}
