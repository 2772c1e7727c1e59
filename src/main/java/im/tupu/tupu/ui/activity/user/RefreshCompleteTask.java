/*
 * Runnable that ends the pull-to-refresh state of ChampionShipsActivity's list view.
 */
package im.tupu.tupu.ui.activity.user;

class RefreshCompleteTask implements Runnable {
    final ChampionShipsActivity activity;

    RefreshCompleteTask(ChampionShipsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.listView.onRefreshComplete();
    }
}
