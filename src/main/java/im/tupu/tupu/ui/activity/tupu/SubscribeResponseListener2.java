/*
 * Handles the HTTP reply to subscribing to the group at a fixed position in UserInfoActivity's
 * group list. Success marks the group subscribed, refreshes the adapter and shows a toast. Error
 * code 100 does the same and also posts an ADD_SUBSCRIBE UpdataEvent. Code 403 calls
 * AlbumUtils.finishIfUserInfo. Other codes of 5 or below go to the base listener, and anything
 * else shows a fixed network-error toast.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class SubscribeResponseListener2 extends HttpResponseListener {
    final UserInfoActivity activity;
    /**
     * The row index is captured at construction, so later changes to the activity's
     * clickedPosition don't change which group is updated.
     */
    final int position;

    SubscribeResponseListener2(UserInfoActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    public void handleResponse(HttpResponse response) {
        GroupInfo groupInfo = activity.groupList.get(position);
        groupInfo.setSubscribed(true);
        activity.adapter.notifyDataSetChanged();
        UIHelper.toastMessage(activity, activity.getString(R.string.subscribe_hint));
    }

    @Override
    public void onFailure(HttpError error) {
        if (error.getCode() == 100) {
            GroupInfo groupInfo = activity.groupList.get(position);
            groupInfo.setSubscribed(true);
            activity.adapter.notifyDataSetChanged();
            UIHelper.toastMessage(activity, activity.getString(R.string.subscribe_hint));
            EventHub.post(new UpdataEvent(groupInfo.getId(),
                    AppContext.getInstance().getCurrentUser().getId(), UpdataType.ADD_SUBSCRIBE));
        } else if (error.getCode() == 403) {
            AlbumUtils.finishIfUserInfo(activity);
        } else if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "网络错误，请重新操作");
        }
    }

    @Override
    public void onSuccess(Object o) {
        // The success object is cast to HttpResponse; any other type would throw
        // ClassCastException.
        handleResponse((HttpResponse) o);
    }
}
