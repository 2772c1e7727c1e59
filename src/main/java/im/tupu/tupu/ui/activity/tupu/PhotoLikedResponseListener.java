/*
 * Loads one page of the user's liked posts into PhotoDetailActivity: the total and posts are
 * applied, and pageNumber moves on only when the page had posts. onFinish clears loadingMore and
 * hides the loading indicator. No failure handling is added beyond the base listener.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.MyLikesDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class PhotoLikedResponseListener extends HttpResponseListener {
    final PhotoDetailActivity activity;

    PhotoLikedResponseListener(PhotoDetailActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        MyLikesDTO dto = response.convert(MyLikesDTO.class);
        activity.totalPhotoCount = dto.getPagination().getTotal();
        activity.appendPosts(dto.getLiked_posts());
        // An empty page leaves pageNumber as it is, so the next request asks for the same page
        // again. canLoadMore is never set here.
        if (dto.getLiked_posts().size() > 0) {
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
