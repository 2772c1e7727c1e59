/*
 * Handles the reply to the request that turns live on. Success and the failure code it treats as
 * success both run onOpened, which shows a reminder, marks the group live, redraws the icon and
 * posts an update event.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;

/**
 * PersonalAblumActivity协助类
 *
 * 开启直播回调: code 100 also counts as opened.
 */
class LiveOpenListener extends HttpResponseListener {

    final PersonalAblumActivity activity;

    LiveOpenListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    void onOpened() {
        AlbumUtils.showReminderWithListener(activity,
                activity.getResources().getString(R.string.live_open_success), null);
        activity.group.setLive("enabled");
        // The group is set to enabled before updateLiveIcon runs, so the icon reads the new state;
        // the posted event carries the same value.
        activity.updateLiveIcon();
        EventHub.post(new UpdataEvent(activity.group, "enabled", UpdataType.PERSONAL_ABLUM_LIVE));
    }

    @Override
    public void onFailure(HttpError error) {
        // Codes of 5 or less get the base listener's handling. Every other code only shows a
        // network-error toast and leaves the group unchanged.
        if (error.getCode() == 100) {
            onOpened();
        } else if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "网络错误，请稍后再试");
        }
    }

    @Override
    public void onSuccess(Object o) {
        onOpened();
    }
}
