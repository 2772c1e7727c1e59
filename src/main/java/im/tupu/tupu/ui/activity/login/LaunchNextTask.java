/*
 * Leaves the splash screen for the next screen, chosen when it runs: the login screen if
 * AppContext reports no signed-in user, otherwise MainActivity. StartActivity schedules it through
 * TimerUtil.setTimeout.
 */
package im.tupu.tupu.ui.activity.login;

import android.content.Intent;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.ui.activity.MainActivity;

class LaunchNextTask implements Runnable {
    final StartActivity startActivity;

    LaunchNextTask(StartActivity startActivity) {
        this.startActivity = startActivity;
    }

    @Override
    public void run() {
        Intent intent = new Intent();
        if(!AppContext.getInstance().isLoggedIn()) {
            intent.setClass(startActivity, LoginActivity.class);
        } else {
            intent.setClass(startActivity, MainActivity.class);
        }
        startActivity.startActivity(intent);
        // Comes after startActivity so the alpha_in/alpha_out pair applies to this launch.
        startActivity.overridePendingTransition(R.anim.alpha_in, R.anim.alpha_out);
    }
}
