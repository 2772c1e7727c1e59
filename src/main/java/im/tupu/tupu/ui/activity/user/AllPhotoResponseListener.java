/*
 * HTTP callback for the photo list request. A response is converted to MyPhotosDTO and handed to
 * the activity, and the page counter advances only on a non-empty result. On finish, the loaded
 * flag is set and the activity is asked to complete its refresh.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.dto.MyPhotosDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class AllPhotoResponseListener extends HttpResponseListener {
    final AllPhotoActivity activity;

    AllPhotoResponseListener(AllPhotoActivity allPhotoActivity) {
        this.activity = allPhotoActivity;
    }

    public void handleResponse(HttpResponse httpResponse) {
        MyPhotosDTO myPhotosDTO = httpResponse.convert(MyPhotosDTO.class);
        activity.onPhotosLoaded(myPhotosDTO);
        // An empty page leaves photoPage where it was: for example, page 3 with no posts stays at
        // 3.
        if (myPhotosDTO.getPosts().size() > 0) {
            activity.photoPage = activity.photoPage + 1;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // The flag is set before completeRefreshIfReady so that call sees the photo load as done.
        if (!activity.photosLoaded) {
            activity.photosLoaded = true;
        }
        activity.completeRefreshIfReady();
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
