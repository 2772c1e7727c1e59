/*
 * Runnable posted by LikesAddTask that refreshes the list adapter, but only while tab 0 is
 * current.
 */
package im.tupu.tupu.ui.activity.user;

class LikesAddNotifyTask implements Runnable {
    final LikesAddTask parent;

    LikesAddNotifyTask(LikesAddTask likesAddTask) {
        this.parent = likesAddTask;
    }

    @Override
    public void run() {
        if (this.parent.activity.currentTab == 0) {
            this.parent.activity.listAdapter.notifyDataSetChanged();
        }
    }
}
