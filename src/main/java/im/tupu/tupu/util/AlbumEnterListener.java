/*
 * Handles the reply to the page-1 posts request and decides what the user sees next. A normal
 * reply or error code 100 opens the personal album through openPersonalAblumDefault. Code 400
 * shows the removed reminder. Codes of 5 or below go to the base listener's handling, and any
 * other code shows a fixed network-error toast.
 */
package im.tupu.tupu.util;

import android.content.Context;

import im.tupu.tupu.entity.GroupInfo;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * Listener of the first-page request AlbumUtils.followAblum sends before entering someone's
 * personal album: a reply opens the album; a 400 means the user was removed and may not subscribe.
 */
final class AlbumEnterListener extends HttpResponseListener {
    final Context context;
    final GroupInfo groupInfo;

    AlbumEnterListener(Context context, GroupInfo groupInfo) {
        this.context = context;
        this.groupInfo = groupInfo;
    }

    public void handleResponse(HttpResponse response) {
        AlbumUtils.openPersonalAblumDefault(context, groupInfo);
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            AlbumUtils.openPersonalAblumDefault(context, groupInfo);
        } else if (e.getCode() == 400) {
            AlbumUtils.showRemovedReminder(context);
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(context, "网络错误，请稍后再试");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The reply is cast, so onSuccess expects an HttpResponse object.
        handleResponse((HttpResponse) obj);
    }
}
