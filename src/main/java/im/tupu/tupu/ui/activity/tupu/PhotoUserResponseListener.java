/*
 * Loads one page of a given user's photos into PhotoDetailActivity: it sets the total, appends the
 * posts and advances pageNumber only for a non-empty page. onFinish resets loadingMore and hides
 * the loading indicator.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.UserPhotoDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class PhotoUserResponseListener extends HttpResponseListener {
    final PhotoDetailActivity activity;

    PhotoUserResponseListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        UserPhotoDTO dto = response.convert(UserPhotoDTO.class);
        activity.totalPhotoCount = dto.getPagination().getTotal();
        activity.appendPosts(dto.getPosts());
        // An empty page leaves pageNumber unchanged, so another swipe asks for the same page.
        if (dto.getPosts().size() > 0) {
            activity.pageNumber += 1;
        }
    }

    @Override
    public void onFinish() {
        activity.loadingMore = false;
        UIHelper.hideLoading();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
