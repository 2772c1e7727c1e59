/*
 * Handles the result of a request that adds or removes an album sticker on a post. A failure with
 * code 100 is treated as done: it toasts the add or delete message chosen by isAddSticker and
 * posts an ABLUM_STICKIER UpdataEvent for the group and post. Codes at or below 5 go to the base
 * listener, and any other code toasts a network error. The loading indicator is hidden when the
 * call finishes.
 */
package im.tupu.tupu.util;

import im.tupu.tupu.R;
import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.AppManager;
import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

final class AlbumStickerListener extends HttpResponseListener {
    /**
     * Chooses which message code 100 shows: true for the add message, false for the delete
     * message.
     */
    final boolean isAddSticker;
    final GroupInfo group;
    final PostsInfo postsInfo;

    AlbumStickerListener(boolean isAddSticker, GroupInfo group, PostsInfo postsInfo) {
        this.isAddSticker = isAddSticker;
        this.group = group;
        this.postsInfo = postsInfo;
    }

    public void handleResponse(HttpResponse response) {
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            if (isAddSticker) {
                // Both toasts go to AppManager's current activity, so the listener holds no
                // Activity of its own.
                UIHelper.toastMessage(AppManager.getInstance().currentActivity(),
                        AppManager.getInstance().currentActivity().getString(R.string.ablum_add_stickiet));
            } else {
                UIHelper.toastMessage(AppManager.getInstance().currentActivity(),
                        AppManager.getInstance().currentActivity().getString(R.string.ablum_delete_stickies));
            }
            // Posted in both branches with the same group and post given to the constructor.
            EventHub.post(new UpdataEvent(group, postsInfo, UpdataType.ABLUM_STICKIER));
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            // This fallback text is a fixed string, not a string resource like the two above.
            UIHelper.toastMessage(AppManager.getInstance().currentActivity(), "网络错误，请稍后再试");
        }
    }

    @Override
    public void onFinish() {
        // Hides loading without calling super.onFinish, unlike the other listeners here.
        UIHelper.hideLoading();
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }

}
