/*
 * Mirrors FeaturedAddListener for taking a post out of the picks. A success or a code-100 failure
 * both run unpicked(), which clears the flag, shows a toast and posts a CHOICENESS event. Codes of
 * 5 or below go to the base listener, and anything else shows a failure toast.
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
 * Response listener for taking a post out of the album's picks; on success the post is marked not
 * picked and CHOICENESS is posted. Code 100 is treated as success.
 */
final class FeaturedRemoveListener extends HttpResponseListener {
    final PostsInfo postsInfo;
    final GroupInfo group;
    final Context context;

    FeaturedRemoveListener(PostsInfo postsInfo, GroupInfo group, Context context) {
        this.postsInfo = postsInfo;
        this.group = group;
        this.context = context;
    }

    /**
     * The response content is ignored; any success clears the pick.
     */
    public void handleResponse(HttpResponse response) {
        unpicked();
    }

    private void unpicked() {
        // The flag is cleared before the event goes out, so listeners redraw the post as not
        // picked.
        postsInfo.setPicked(false);
        UIHelper.toastMessage(context, "已取消精选");
        EventHub.post(new UpdataEvent(group, postsInfo, UpdataType.CHOICENESS));
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            unpicked();
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(context, "取消精选失败");
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast fails with ClassCastException if the object is not an HttpResponse.
        handleResponse((HttpResponse) obj);
    }
}
