/*
 * Selects position 1 of the album list, then shows the first-upload tip.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.util.AlbumUtils;

/**
 * PersonalAblumActivity协助类
 *
 * 滚动到列表首位
 */
class ScrollToTopTask implements Runnable {

    final PersonalAblumActivity activity;

    ScrollToTopTask(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Index 1, not 0, is used as the top position here.
        activity.listView.setSelection(1);
        AlbumUtils.showFirstUploadTip(activity);
    }
}
