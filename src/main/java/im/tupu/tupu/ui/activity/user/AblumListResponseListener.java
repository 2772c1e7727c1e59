/*
 * Receives the album-list HTTP response for AllPhotoActivity, converts it to AblumListDTO and
 * passes it to the activity. When the request ends, it marks albums as loaded and asks the
 * activity to complete its refresh.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.dto.AblumListDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class AblumListResponseListener extends HttpResponseListener {
    final AllPhotoActivity activity;

    AblumListResponseListener(AllPhotoActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        this.activity.onAlbumListLoaded(response.convert(AblumListDTO.class));
    }

    @Override
    public void onFinish() {
        // This runs in onFinish, so the flag is set after failure as well as success, before
        // completeRefreshIfReady checks the activity's state.
        if (!this.activity.albumsLoaded) {
            this.activity.albumsLoaded = true;
        }
        this.activity.completeRefreshIfReady();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((HttpResponse) response);
    }
}
