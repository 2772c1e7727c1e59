/*
 * Loads one page of the user's own photos into PhotoDetailActivity: it sets the total, appends the
 * posts and advances pageNumber only when the page had posts. onFinish clears loadingMore and
 * hides the loading indicator so that later swipes can load again.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.MyPhotosDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class PhotoMyPhotosResponseListener extends HttpResponseListener {
    final PhotoDetailActivity activity;

    PhotoMyPhotosResponseListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        MyPhotosDTO dto = response.convert(MyPhotosDTO.class);
        activity.totalPhotoCount = dto.getPagination().getTotal();
        activity.appendPosts(dto.getPosts());
        // With zero posts the page number stays put and the same page is requested next time.
        // canLoadMore is not touched.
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
