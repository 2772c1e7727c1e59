/*
 * Gives the login action area a pressed look. On press the button and label become selected and
 * the label turns light_green. On release both are deselected and the label turns green again.
 * Cancel and outside events change nothing.
 */
package im.tupu.tupu.ui.activity.login;

import android.view.MotionEvent;
import android.view.View;

import im.tupu.tupu.R;

class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity loginActivity;

    LoginTouchListener(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                loginActivity.loginButton.setSelected(true);
                loginActivity.loginText.setSelected(true);
                loginActivity.loginText.setTextColor(loginActivity.getResources().getColor(R.color.light_green));
                break;
            case MotionEvent.ACTION_UP:
                loginActivity.loginButton.setSelected(false);
                loginActivity.loginText.setSelected(false);
                loginActivity.loginText.setTextColor(loginActivity.getResources().getColor(R.color.green));
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own click handling still runs
        // and LoginClickListener gets the tap.
        return false;
    }
}
