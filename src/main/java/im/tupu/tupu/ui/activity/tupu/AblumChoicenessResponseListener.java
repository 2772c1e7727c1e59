/*
 * Loads one page of picked photos into PhotoDetailActivity. onSuccess passes the response to
 * handleResponse, which records the total, appends the picks, stores whether another page exists
 * and advances pageNumber. onFinish clears the activity's loadingMore flag, which
 * PhotoTouchListener checks before it requests the next page, and hides the loading indicator.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumChoicenessPhotoDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class AblumChoicenessResponseListener extends HttpResponseListener {
    final PhotoDetailActivity activity;

    AblumChoicenessResponseListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        AblumChoicenessPhotoDTO dto = response.convert(AblumChoicenessPhotoDTO.class);
        activity.totalPhotoCount = dto.getPagination().getTotal();
        activity.appendPosts(dto.getPicks());
        activity.canLoadMore = dto.getPagination().getHas_next();
        // pageNumber advances on every successful response, even one with no picks; the end of the
        // list is signalled by canLoadMore alone.
        activity.pageNumber += 1;
    }

    @Override
    public void onFailure(HttpError error) {
        UIHelper.hideLoading();
        // Only codes of 5 or below reach the base failure handling; larger codes are dropped
        // silently once the indicator is hidden.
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
