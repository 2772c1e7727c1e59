/*
 * Handles the HTTP reply to cancelling a group subscription from UserInfoActivity. A loading
 * indicator is shown on start and hidden on finish. On success, the group at the activity's
 * clickedPosition is marked unsubscribed and the adapter is refreshed. Error code 100 is handled
 * the same way and also posts an UpdataEvent. Other codes of 5 or below go to the base listener,
 * and anything else shows a fixed failure toast.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class CancelSubscribeResponseListener extends HttpResponseListener {
    final UserInfoActivity activity;

    CancelSubscribeResponseListener(UserInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The group is looked up by clickedPosition when the reply arrives, so that field must still
     * point at the tapped row.
     */
    public void handleResponse(HttpResponse response) {
        UIHelper.toastMessage(activity, activity.getString(R.string.cancel_subscribe_hint));
        GroupInfo groupInfo = activity.groupList.get(activity.clickedPosition);
        groupInfo.setSubscribed(false);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(HttpError error) {
        if (error.getCode() == 100) {
            UIHelper.toastMessage(activity, activity.getString(R.string.cancel_subscribe_hint));
            GroupInfo groupInfo = activity.groupList.get(activity.clickedPosition);
            groupInfo.setSubscribed(false);
            activity.adapter.notifyDataSetChanged();
            // Only this path posts the DELETE_SUBSCRIBE event, carrying the group id and the
            // current user's id.
            EventHub.post(new UpdataEvent(groupInfo.getId(),
                    AppContext.getInstance().getCurrentUser().getId(), UpdataType.DELETE_SUBSCRIBE));
        } else if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "取消失败");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        UIHelper.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        UIHelper.showLoading(activity, "正在取消订阅");
    }

    @Override
    public void onSuccess(Object o) {
        // The success object is cast to HttpResponse; any other type would throw
        // ClassCastException.
        handleResponse((HttpResponse) o);
    }
}
