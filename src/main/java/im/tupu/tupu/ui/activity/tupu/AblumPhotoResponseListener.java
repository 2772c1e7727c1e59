/*
 * Loads one page of album photos into PhotoDetailActivity. onSuccess hands the response to
 * handleResponse, which sets the total count, appends the posts, copies has_next into canLoadMore
 * and advances pageNumber. onFinish clears loadingMore and hides the loading indicator so a later
 * swipe can load again.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumPhotoDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class AblumPhotoResponseListener extends HttpResponseListener {
    final PhotoDetailActivity activity;

    AblumPhotoResponseListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        AblumPhotoDTO dto = response.convert(AblumPhotoDTO.class);
        activity.totalPhotoCount = dto.getPagination().getTotal();
        activity.appendPosts(dto.getPosts());
        activity.canLoadMore = dto.getPagination().getHas_next();
        // The page number advances even when the page was empty; canLoadMore is what reports that
        // nothing follows.
        activity.pageNumber += 1;
    }

    @Override
    public void onFailure(HttpError error) {
        UIHelper.hideLoading();
        // Codes above 5 get no message; only the indicator is hidden.
        if (error.getCode() <= 5) {
            super.onFailure(error);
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
