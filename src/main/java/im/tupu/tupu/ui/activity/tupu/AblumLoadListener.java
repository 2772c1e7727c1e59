/*
 * Handles one page load of the album screen through the activity's package-visible state. onStart
 * calls postRefresh only for page 1. A success parses AblumPhotoDTO, passes it to onGroupLoaded
 * and then to appendPhotos. A failure steps page back, and onFinish calls scheduleRefresh.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumPhotoDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * PersonalAblumActivity协助类
 *
 * 相册照片分页回调: page 1 replaces the album data, every page is appended; the loading animation
 * runs only for page 1.
 */
class AblumLoadListener extends HttpResponseListener {

    final PersonalAblumActivity activity;

    AblumLoadListener(PersonalAblumActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        AblumPhotoDTO dto = response.convert(AblumPhotoDTO.class);
        // onGroupLoaded runs before appendPhotos on every page, not only the first.
        activity.onGroupLoaded(dto);
        activity.appendPhotos(dto);
    }

    @Override
    public void onFailure(HttpError error) {
        super.onFailure(error);
        // A failed later page steps the counter back so the same page is asked for again.
        if (activity.page > 1) {
            // For example, if page 3 fails, page returns to 2, so the next increment asks for 3
            // again.
            activity.page--;
        }
    }

    @Override
    public void onStart() {
        if (activity.page == 1) {
            // Called before super.onStart, so it runs ahead of the library's own start handling.
            activity.postRefresh();
        }
        super.onStart();
    }

    @Override
    public void onFinish() {
        super.onFinish();
        activity.scheduleRefresh();
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
