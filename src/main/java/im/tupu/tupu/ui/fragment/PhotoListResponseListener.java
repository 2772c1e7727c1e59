/*
 * HTTP callback for one page of the self feed. On success it converts the response to
 * UserPhotoDTO, clears both lists when page 1 arrives, hands the DTO to the fragment and advances
 * the page counter. On finish it ends the pull-to-refresh animation before the base handling.
 */
package im.tupu.tupu.ui.fragment;

import im.tupu.tupu.dto.UserPhotoDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.CollectionUtils;

class PhotoListResponseListener extends HttpResponseListener {
  final PhotosFragment fragment;

  PhotoListResponseListener(PhotosFragment fragment) {
    this.fragment = fragment;
  }

  public void onPhotoListResponse(HttpResponse resp) {
    UserPhotoDTO dto = resp.convert(UserPhotoDTO.class);
    // A page-1 response replaces the feed, so old posts and grid items are dropped before
    // onPhotosLoaded appends the new ones; later pages append.
    if (fragment.page == 1 && CollectionUtils.isNotEmpty(fragment.postsList)) {
      fragment.postsList.clear();
      fragment.photoList.clear();
    }
    fragment.hasMore = dto.getPagination().getHas_next();
    fragment.onPhotosLoaded(dto);
    fragment.page++;
  }

  @Override
  public void onFailure(HttpError error) {
    // Error codes up to 5 get the base class handling; any higher code shows a generic
    // network-error toast instead.
    if (error.getCode() <= 5) {
      super.onFailure(error);
    } else {
      UIHelper.toastMessage(fragment.getContext(), "网络错误");
    }
  }

  @Override
  public void onFinish() {
    fragment.listView.onRefreshComplete();
    super.onFinish();
  }

  @Override
  public void onSuccess(Object arg0) {
    onPhotoListResponse((HttpResponse) arg0);
  }

}
