/*
 * Handles each page of the user's photos for UserPhotosActivity. The reply is converted to
 * UserPhotoDTO, the total is stored, and the posts are appended before pageNo advances. Failures
 * with code 5 or below get the base handling, and others show a fixed network-error toast. When
 * the request finishes, the pull-to-refresh list is told that refreshing is complete.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.AppContext;
import im.tupu.tupu.dto.UserPhotoDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.CollectionUtils;

class UserPhotosResponseListener extends HttpResponseListener {
    final UserPhotosActivity activity;

    UserPhotosResponseListener(UserPhotosActivity activity) {
        this.activity = activity;
    }

    /**
     * Page 1 replaces the lists and marks the poster for a rebuild; later pages append through
     * appendPhotos.
     */
    public void handleResponse(HttpResponse response) {
        UserPhotoDTO dto = response.convert(UserPhotoDTO.class);
        // The total is overwritten on every page, so it follows the latest reply.
        activity.totalPhotos = dto.getPagination().getTotal();
        if (activity.pageNo == 1) {
            if (CollectionUtils.isNotEmpty(activity.postsList)) {
                activity.postsList.clear();
                activity.photoList.clear();
            }
            if (CollectionUtils.isNotEmpty(dto.getGroup().getEarliestMembers())) {
                // isAdmin is true only when the first earliest member's user id equals the current
                // user's id. With no earliest members, the flag keeps its previous value.
                activity.isAdmin = dto.getGroup().getEarliestMembers().get(0).getUser().getId()
                        == AppContext.getInstance().getCurrentUser().getId();
            }
            activity.photoDeleted = true;
        }
        activity.appendPhotos(dto);
        // Incremented after appending, so a page-1 reply leaves pageNo at 2 for the next pull-up.
        activity.pageNo++;
    }

    @Override
    public void onFailure(HttpError error) {
        if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "网络错误");
        }
    }

    @Override
    public void onFinish() {
        // Ends the pull-to-refresh indicator for both pull directions before the base finish
        // handling.
        activity.listView.onRefreshComplete();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((HttpResponse) o);
    }
}
