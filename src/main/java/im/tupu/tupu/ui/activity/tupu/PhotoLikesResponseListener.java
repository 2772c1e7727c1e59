/*
 * Fills PhotoLikeListActivity with the likes of one photo. A successful response updates the like
 * count and appends the likes. Code 400 is treated as the photo having been removed: the user is
 * told, a DELETE_PHOTO event is posted and the screen closes. onFinish always ends the list's
 * pull-to-refresh.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.PhotoLikesDTO;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class PhotoLikesResponseListener extends HttpResponseListener {
    final PhotoLikeListActivity activity;

    PhotoLikesResponseListener(PhotoLikeListActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        // Applies the first-page count, then appends the likes from the same response.
        PhotoLikesDTO dto = response.convert(PhotoLikesDTO.class);
        activity.updateLikeCount(dto);
        activity.appendLikes(dto);
    }

    @Override
    public void onFailure(HttpError error) {
        // The toast says the photo does not exist. The UpdataEvent names the activity's group and
        // post, and it is posted before finish() closes the screen.
        if (error.getCode() == 400) {
            UIHelper.toastMessage(activity, "照片不存在");
            EventHub.post(new UpdataEvent(activity.group, activity.post, UpdataType.DELETE_PHOTO));
            activity.finish();
        } else if (error.getCode() <= 5) {
            super.onFailure(error);
        }
    }

    @Override
    public void onFinish() {
        // super.onFinish() is not called here; only the refresh spinner is stopped.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
