/*
 * Handles the paged "my likes" HTTP request for LikesActivity. A successful response is converted
 * to MyLikesDTO and applied as a page. A failure reports the error and steps the page counter
 * back. Either way, the list's refresh indicator is then stopped.
 */
package im.tupu.tupu.ui.activity.user;

import im.tupu.tupu.dto.MyLikesDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class LikesResponseListener extends HttpResponseListener {
    final LikesActivity activity;

    LikesResponseListener(LikesActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        MyLikesDTO dto = response.convert(MyLikesDTO.class);
        activity.applyLikesPage(dto);
    }

    @Override
    public void onFailure(HttpError error) {
        // Error codes up to 5 get the base class's handling; higher codes show a plain "网络错误"
        // toast.
        if (error.getCode() <= 5)
            super.onFailure(error);
        else
        	UIHelper.toastMessage(activity, "网络错误");
        // The page never drops below 1: a failure on page 3 sets it to 2, while page 1 stays 1.
        if (activity.page > 1)
        	activity.page--;
    }

    @Override
    public void onFinish() {
        // Stops the pull-to-refresh indicator after success or failure.
        this.activity.listView.onRefreshComplete();
        super.onFinish();
    }

    @Override
    public void onSuccess(Object response) {
        handleResponse((HttpResponse) response);
    }
}
