/*
 * Turns the outcome of the pick request into model and UI updates. A success and a code-100
 * failure both run picked(). Codes of 5 or below go to the base listener, and any other code only
 * shows a failure toast.
 */
package im.tupu.tupu.util;

import android.content.Context;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * Response listener for adding a post to the album's picks; on success the post is marked picked
 * and CHOICENESS is posted. Code 100 is treated as success.
 */
final class FeaturedAddListener extends HttpResponseListener {
    final PostsInfo postsInfo;
    final GroupInfo group;
    final Context context;

    FeaturedAddListener(PostsInfo postsInfo, GroupInfo group, Context context) {
        this.postsInfo = postsInfo;
        this.group = group;
        this.context = context;
    }

    /**
     * The response body is not read; any success counts as picked.
     */
    public void handleResponse(HttpResponse response) {
        picked();
    }

    private void picked() {
        // The flag is set before the event is posted, so screens that redraw on CHOICENESS see the
        // post as picked.
        postsInfo.setPicked(true);
        UIHelper.toastMessage(context, "已加入精选");
        EventHub.post(new UpdataEvent(group, postsInfo, UpdataType.CHOICENESS));
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            picked();
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(context, "加入精选失败");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // Assumes the library passes an HttpResponse; any other object throws ClassCastException
        // here.
        handleResponse((HttpResponse) obj);
    }
}
