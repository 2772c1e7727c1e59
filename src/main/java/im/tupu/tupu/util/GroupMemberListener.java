/*
 * Drives the UI around a request whose outcome is reported as a member or subscription deletion.
 * onStart shows messages[0] as a loading text. Success and a code-100 failure both toast
 * messages[1] and close the activity through AlbumUtils.finishWithResult. Other failures go to the
 * base listener for codes 5 or below and otherwise toast messages[2].
 */
package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

final class GroupMemberListener extends HttpResponseListener {
    final Activity activity;
    /**
     * Needs at least three entries, read by index: 0 for loading, 1 for done, 2 for failure.
     */
    final String[] messages;
    final boolean subscribe;
    final int groupId;
    final int memberId;
    /**
     * Sent only with DELETE_MEMBER; the subscribe path does not read it.
     */
    final boolean isMember;

    GroupMemberListener(Activity activity, String[] messages, boolean subscribe, int groupId, int memberId, boolean isMember) {
        this.activity = activity;
        this.messages = messages;
        this.subscribe = subscribe;
        this.groupId = groupId;
        this.memberId = memberId;
        this.isMember = isMember;
    }

    public void handleResponse(HttpResponse response) {
        UIHelper.toastMessage(activity, messages[1]);
        // The success path posts no UpdataEvent, unlike the code-100 path.
        AlbumUtils.finishWithResult(activity);
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            UIHelper.toastMessage(activity, messages[1]);
            // subscribe picks the event: DELETE_SUBSCRIBE carries group and member ids,
            // DELETE_MEMBER also carries isMember.
            if (subscribe) {
                EventHub.post(new UpdataEvent(groupId, memberId, UpdataType.DELETE_SUBSCRIBE));
            } else {
                EventHub.post(new UpdataEvent(groupId, memberId, isMember, UpdataType.DELETE_MEMBER));
            }
            // Runs after the event is posted, so the event goes out before the activity is
            // finished.
            AlbumUtils.finishWithResult(activity);
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(activity, messages[2]);
        }
    }

    @Override
    public void onFinish() {
        // Base handling runs first, then the loading dialog from onStart is hidden.
        super.onFinish();
        UIHelper.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        UIHelper.showLoading(activity, messages[0]);
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
