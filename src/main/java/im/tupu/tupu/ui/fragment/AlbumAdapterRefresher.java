/*
 * Runnable that, when run, tells the album fragment's adapter that its data changed so the list
 * redraws.
 */
package im.tupu.tupu.ui.fragment;

class AlbumAdapterRefresher implements Runnable {

    final AlbumFragment fragment;

    AlbumAdapterRefresher(AlbumFragment albumFragment) {
        this.fragment = albumFragment;
    }

    @Override
    public void run() {
        this.fragment.adapter.notifyDataSetChanged();
    }
}
