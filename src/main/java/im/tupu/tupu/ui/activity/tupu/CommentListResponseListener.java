/*
 * Receives a page of comments for PhotoCommentActivity. Each successful response is converted to a
 * PhotoCommentListDTO and passed first to handleFirstPage and then to appendComments. Whatever the
 * outcome, onFinish ends the pull-to-refresh indicator.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.PhotoCommentListDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class CommentListResponseListener extends HttpResponseListener {

    final PhotoCommentActivity activity;

    CommentListResponseListener(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        final PhotoCommentListDTO listDTO = response.convert(PhotoCommentListDTO.class);
        activity.handleFirstPage(listDTO);
        activity.appendComments(listDTO);
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 400) {  // 照片已经被删除
            activity.onPhotoDeleted();
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(activity, "网络错误");
        }
    }

    @Override
    public void onFinish() {
        activity.commentList.onRefreshComplete();
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
