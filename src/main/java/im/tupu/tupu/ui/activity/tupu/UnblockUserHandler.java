/*
 * Handles the reply to the unblock request. Success and the code treated as success run
 * onUnblocked; codes of 5 or less go to the base listener, and others only toast.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;

/**
 * Unblocking re-adds the user to the album: the row leaves the blacklist and the album screens
 * are told (REMOVE_BLACKLIST). Code 100 also counts as done.
 */
class UnblockUserHandler extends HttpResponseListener {

    final PersonalAblumBlacklistActivity activity;

    UnblockUserHandler(PersonalAblumBlacklistActivity activity) {
        this.activity = activity;
    }

    void onUnblocked() {
        // The id is read before removeUser runs, so the event still names the unblocked user after
        // the row is gone.
        int userId = activity.users.get(activity.unblockPosition).getId();
        activity.removeUser();
        UIHelper.toastMessage(activity, "已经解禁");
        EventHub.post(new UpdataEvent(activity.ablum.getId(), userId, UpdataType.REMOVE_BLACKLIST));
    }

    @Override
    public void onFailure(HttpError error) {
        if (error.getCode() == 100) {
            onUnblocked();
        } else if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "网络错误，请重新操作");
        }
    }

    @Override
    public void onSuccess(Object o) {
        onUnblocked();
    }
}
