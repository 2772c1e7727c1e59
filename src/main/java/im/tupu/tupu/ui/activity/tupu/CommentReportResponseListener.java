/*
 * Handles the result of reporting a comment from PhotoCommentActivity, with a loading dialog shown
 * while the request runs. The outcomes are decided in onFailure. Code 400 with the message
 * "Comment does not exist." clears the input, hides the keyboard and refreshes the list after 100
 * ms. Any other 400 goes to onPhotoDeleted. Code 100 shows a tick toast saying the comment was
 * already reported.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.R;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.ToastShow;

class CommentReportResponseListener extends HttpResponseListener {

    final PhotoCommentActivity activity;

    CommentReportResponseListener(PhotoCommentActivity activity1) {
        activity = activity1;
    }

    public void handleResponse(HttpResponse response) {
    }

    @Override
    public void onFailure(HttpError error) {
        if (error.getCode() == 400) {  // 照片已被删除或评论不存在
            if (StringUtils.equals(error.getMessage(), "Comment does not exist.")) {  // 评论不存在
                UIHelper.toastMessage(activity, "评论不存在");
                activity.messageEdit.setText("");
                AndroidUtils.hideSoftKeyBoard(activity.getWindow());
                AlbumUtils.delayedRefreshWithDelay(activity.commentList, 100);
            } else {
                activity.onPhotoDeleted();
            }
        } else if (error.getCode() == 100) {
            ToastShow.toastMessageView(activity, R.drawable.ic_tick, "已经举报");
        } else if (error.getCode() <= 5) {
            super.onFailure(error);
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
        UIHelper.showLoading(activity, "正在举报");
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
