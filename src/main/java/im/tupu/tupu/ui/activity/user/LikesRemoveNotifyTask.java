/*
 * Runnable posted by LikesRemoveTask that refreshes the list adapter only while tab 0 is current,
 * leaving other tabs alone.
 */
package im.tupu.tupu.ui.activity.user;

class LikesRemoveNotifyTask implements Runnable {
    final LikesRemoveTask parent;

    LikesRemoveNotifyTask(LikesRemoveTask likesRemoveTask) {
        this.parent = likesRemoveTask;
    }

    @Override
    public void run() {
        if (this.parent.activity.currentTab == 0) {
            this.parent.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
