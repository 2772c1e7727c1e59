/*
 * Handles the result of posting a comment from PhotoCommentActivity. On success the new comment
 * goes to the head of the list, the input is cleared, the keyboard is hidden, and the count and
 * title are bumped. After 100 ms, CommentPostDelayRunnable calls the activity's onDoubleClick.
 * Failures with code 400 split on the server message into a missing-comment case and a
 * deleted-photo case.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.PhotoCommentDTO;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.AndroidUtils;
import io.galvafen.library.util.StringUtils;
import io.galvafen.library.util.Tasks;

class CommentPostResponseListener extends HttpResponseListener {

    final PhotoCommentActivity activity;

    CommentPostResponseListener(PhotoCommentActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        final PhotoCommentDTO commentDTO = response.convert(PhotoCommentDTO.class);
        // Index 0 puts the newest comment at the top of the list before the adapter is told to
        // redraw.
        activity.comments.add(0, commentDTO.getComment());
        activity.commentAdapter.notifyDataSetChanged();

        activity.messageEdit.setText("");
        AndroidUtils.hideSoftKeyBoard(activity.getWindow());

        //评论数加一并更新标题
        activity.commentCount++;
        activity.updateCommentTitle();

        Tasks.handler().postDelayed(new CommentPostDelayRunnable(this), 100);
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 400) {  // 照片已被删除
            if (StringUtils.equals(e.getMessage(), "Comment does not exist.")) {  // 评论不存在
                UIHelper.toastMessage(activity, "评论不存在");
                activity.messageEdit.setText("");
                AndroidUtils.hideSoftKeyBoard(activity.getWindow());
                // The comment being answered no longer exists, so the input is reset and the list
                // is refreshed after 100 ms.
                AlbumUtils.delayedRefreshWithDelay(activity.commentList, 100);
            } else {
                activity.onPhotoDeleted();
            }
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(activity, "网络错误,请重新提交");
        }
    }

    @Override
    public void onFinish() {
        UIHelper.hideLoading();
    }

    @Override
    public void onStart() {
        UIHelper.showLoading(activity, "正在提交评论");
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
