/*
 * Delayed runnable that closes SurpriseActivity through exitWithAnimation, for its automatic exit.
 */
package im.tupu.tupu.ui.activity.login;

class SurpriseExitTask implements Runnable {
    final SurpriseActivity surpriseActivity;

    SurpriseExitTask(SurpriseActivity surpriseActivity) {
        this.surpriseActivity = surpriseActivity;
    }

    @Override
    public void run() {
        surpriseActivity.exitWithAnimation();
    }
}
