/*
 * Handles the HTTP callbacks of a comment delete request for PhotoCommentActivity. A loading
 * dialog stays up from start to finish, and the activity's comment list, adapter and count are
 * updated when the server answers with code 100 or 400.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class CommentDeleteResponseListener extends HttpResponseListener {

    final PhotoCommentActivity activity;

    CommentDeleteResponseListener(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
    }

    @Override
    public void onFailure(HttpError e) {
        // Codes 100 and 400 both drop the row at selectedIndex, which the long-click handler sets
        // before the menu opens, so it must still point at the same comment.
        if (e.getCode() == 100 || e.getCode() == 400) {
            activity.comments.remove(activity.selectedIndex);
            activity.commentAdapter.notifyDataSetChanged();
            if (activity.commentCount > 0) {
                activity.commentCount--;
                activity.updateCommentTitle();
            }
            UIHelper.toastMessage(activity, "已经删除");
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(activity, "网络错误，请稍后再试");
        }
    }

    @Override
    public void onFinish() {
        UIHelper.hideLoading();
    }

    @Override
    public void onStart() {
        UIHelper.showLoading(activity, "正在删除");
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
