/*
 * Timer task that asks the user fragment to drop finished upload groups, run once per interval
 * after startCheckTimer registers it.
 */
package im.tupu.tupu.ui.fragment;

class CheckGroupsRunnable implements Runnable {
    final UserFragment fragment;

    CheckGroupsRunnable(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.checkFinishedGroups();
    }
}
