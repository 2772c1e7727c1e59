/*
 * Wired to the live hint dialog, it holds the activity and forwards one answer to syncGroup. The
 * off and close callbacks are left empty, so dismissing the dialog changes nothing.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.dialog.LiveHintListener;

/**
 * PersonalAblumActivity协助类
 *
 * 首次打开相册的直播提示: only "open live" acts, it turns live on for the album.
 */
class LiveDialogCallback implements LiveHintListener {

    final PersonalAblumActivity activity;

    LiveDialogCallback(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOpenLive() {
        activity.syncGroup();
    }

    @Override
    public void onOffLive() {
    }

    @Override
    public void onClose() {
    }
}
