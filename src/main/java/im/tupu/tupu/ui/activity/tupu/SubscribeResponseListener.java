/*
 * Handles the reply to the album subscribe request. Success and the code it treats as success both
 * go to onSubscribed, which updates the group in memory instead of reloading it, then refreshes
 * the header and top-bar button, toasts, and posts ADD_SUBSCRIBE with the album and current user
 * ids.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;

/**
 * PersonalAblumActivity协助类
 *
 * 订阅相册回调: code 100 also counts as subscribed.
 */
class SubscribeResponseListener extends HttpResponseListener {

    final PersonalAblumActivity activity;

    SubscribeResponseListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    /**
     * Marks the album subscribed, counts the new member and tells the other screens.
     */
    void onSubscribed() {
        activity.group.setSubscribed(true);
        // The member count is raised by one locally, not refetched; updateHeader on the next line
        // reads this new count.
        activity.group.setMembersCount(activity.group.getMembersCount() + 1);
        activity.updateHeader(activity.group);
        activity.updateTopbarButton();
        UIHelper.toastMessage(activity, activity.getString(R.string.subscribe_hint));
        EventHub.post(new UpdataEvent(activity.group.getId(),
                AppContext.getInstance().getCurrentUser().getId(), UpdataType.ADD_SUBSCRIBE));
    }

    @Override
    public void onFailure(HttpError error) {
        // Codes of 5 or less fall back to the base listener; others only show a network-error
        // toast and leave the group untouched.
        if (error.getCode() == 100) {
            onSubscribed();
        } else if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "网络错误，请重新操作");
        }
    }

    @Override
    public void onSuccess(Object o) {
        onSubscribed();
    }
}
