/*
 * Turns the reply to the page-1 posts request into navigation. A normal reply and error code 100
 * both go through open, which picks the personal or general album screen from the album type. Code
 * 400 may first post a DELETE_ABLUM event and then shows the reminder. Codes of 5 or below go to
 * the base listener, and any other code shows a fixed network-error toast.
 */
package im.tupu.tupu.util;

import android.app.Activity;
import android.content.Context;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.ui.enums.AblumType;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * Listener of the first-page request AlbumUtils.followAblumWithOptions sends before opening an
 * album. A reply opens the album screen of its type, and with finishOnBack the calling activity
 * then closes. A 400 means the user is not a member: with removeOnBack the album is dropped from
 * the lists (DELETE_ABLUM), and the reminder is shown.
 */
final class AlbumPhotosListener extends HttpResponseListener {
    final Context context;
    final GroupInfo groupInfo;
    final boolean finishOnBack;
    final boolean removeOnBack;

    AlbumPhotosListener(Context context, GroupInfo groupInfo, boolean finishOnBack, boolean removeOnBack) {
        this.context = context;
        this.groupInfo = groupInfo;
        this.finishOnBack = finishOnBack;
        this.removeOnBack = removeOnBack;
    }

    public void handleResponse(HttpResponse response) {
        open();
    }

    /**
     * Shared by success and code 100. The type comes from groupInfo through getAblumType, so a
     * null type throws there before anything opens.
     */
    private void open() {
        if (AlbumUtils.getAblumType(groupInfo) == AblumType.PERSONAL_ABLUM) {
            AlbumUtils.openPersonalAblumDefault(context, groupInfo);
        } else {
            AlbumUtils.openAblum(context, groupInfo);
        }
        // The calling screen is finished only when the context really is an Activity; with any
        // other context the flag has no effect.
        if (finishOnBack && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            open();
        } else if (e.getCode() == 400) {
            if (removeOnBack) {
                // The removal event is posted before the reminder dialog, so the lists drop the
                // album while the reminder is still showing.
                EventHub.post(new UpdataEvent(groupInfo, UpdataType.DELETE_ABLUM));
            }
            AlbumUtils.showNotInGroupReminder(context);
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(context, "网络错误，请稍后再试");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
