/*
 * Handles a page of user photos for PhotoDetailActivity. It stores the pagination total, appends
 * the posts, and advances pageNumber only when the page is non-empty, so an empty page leaves the
 * next request on the same page. onFinish clears loadingMore and hides the loading dialog.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.UserPhotoDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class PhotoListResponseListener extends HttpResponseListener {
    final PhotoDetailActivity activity;

    PhotoListResponseListener(PhotoDetailActivity activity1) {
        activity = activity1;
    }

    public void handleResponse(HttpResponse response) {
        UserPhotoDTO photoDTO = response.convert(UserPhotoDTO.class);
        activity.totalPhotoCount = photoDTO.getPagination().getTotal();
        activity.appendPosts(photoDTO.getPosts());
        if (photoDTO.getPosts().size() > 0) {
            activity.pageNumber++;
        }
    }

    @Override
    public void onFinish() {
        activity.loadingMore = false;
        UIHelper.hideLoading();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((HttpResponse) response);
    }
}
