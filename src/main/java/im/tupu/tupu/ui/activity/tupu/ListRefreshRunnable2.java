/*
 * When run, asks the DeletePostsInAlbumTask's activity to reload its list through refreshList.
 */
package im.tupu.tupu.ui.activity.tupu;

class ListRefreshRunnable2 implements Runnable {

    final DeletePostsInAlbumTask owner;

    ListRefreshRunnable2(DeletePostsInAlbumTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.refreshList();
    }
}
