/*
 * Puts the refresh list back at the saved item, using savedIndex as the position and savedScrollY
 * as the offset from the list's top edge.
 */
package im.tupu.tupu.ui.activity.tupu;

/**
 * PersonalAblumActivity协助类
 *
 * 恢复位置
 */
class RestoreScrollPositionTask implements Runnable {

    final PersonalAblumActivity activity;

    RestoreScrollPositionTask(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.listView.getRefreshListView().setSelectionFromTop(activity.savedIndex, activity.savedScrollY);
    }
}
