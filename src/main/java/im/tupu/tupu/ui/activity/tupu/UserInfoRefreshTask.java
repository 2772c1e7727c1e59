/*
 * Runnable that notifies UserInfoActivity's adapter that its data changed.
 */
package im.tupu.tupu.ui.activity.tupu;

class UserInfoRefreshTask implements Runnable {

    final UserInfoActivity activity;

    UserInfoRefreshTask(UserInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
