/*
 * Handles the reply to the page-1 posts request sent before the album's picks open. A normal reply
 * or error code 100 opens AblumChoicenessActivity. Code 400 shows the not-a-member reminder, codes
 * of 5 or below go to the base listener, and any other code shows a fixed network-error toast.
 */
package im.tupu.tupu.util;

import android.content.Context;

import im.tupu.tupu.entity.GroupInfo;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * Listener of the first-page request AlbumUtils.followAblumWithFlag sends before opening an
 * album's picks: a reply opens them, with removeAble saying whether picks may be withdrawn there;
 * a 400 means the user is not a member.
 */
final class AlbumOpenListener extends HttpResponseListener {
    final Context context;
    final GroupInfo groupInfo;
    /**
     * Passed unchanged to openChoicenessAblum, which sends it as the isAdmin extra.
     */
    final boolean removeAble;

    AlbumOpenListener(Context context, GroupInfo groupInfo, boolean removeAble) {
        this.context = context;
        this.groupInfo = groupInfo;
        this.removeAble = removeAble;
    }

    public void handleResponse(HttpResponse response) {
        AlbumUtils.openChoicenessAblum(context, groupInfo, removeAble);
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            AlbumUtils.openChoicenessAblum(context, groupInfo, removeAble);
        } else if (e.getCode() == 400) {
            AlbumUtils.showNotInGroupReminder(context);
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(context, "网络错误，请稍后再试");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The reply object is cast, so it must be an HttpResponse.
        handleResponse((HttpResponse) obj);
    }
}
