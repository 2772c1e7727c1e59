/*
 * Handles a photo deletion request. A code-100 failure counts as a completed deletion, and a "Post
 * does not exist." message is handled the same way with a different toast. Both post a
 * DELETE_PHOTO event and then an ABLUM event for the post's first group. Other failures go to the
 * base listener for codes 5 or below and otherwise toast a deletion failure.
 */
package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.entity.GroupInfo;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.CollectionUtils;
import io.galvafen.library.util.StringUtils;

final class PhotoDeleteListener extends HttpResponseListener {
    final Activity activity;
    final PostsInfo postsInfo;

    PhotoDeleteListener(Activity hostActivity, PostsInfo postsInfo) {
        this.activity = hostActivity;
        this.postsInfo = postsInfo;
    }

    public void handleResponse(HttpResponse response) {
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            // Hides loading before the toast; onFinish hides it again afterwards.
            UIHelper.hideLoading();
            UIHelper.toastMessage(activity, "删除成功");
            // Only the first group is used; with an empty group list both events carry a null
            // group.
            GroupInfo group = CollectionUtils.isNotEmpty(postsInfo.getGroups()) ? postsInfo
                    .getGroups().get(0) : null;
            EventHub.post(new UpdataEvent(group, postsInfo,
                    UpdataType.DELETE_PHOTO));
            // Posted after the photo event and carrying only the group.
            EventHub.post(new UpdataEvent(group, UpdataType.ABLUM));
            } else if (StringUtils.equals(e.getMessage(), "Post does not exist.")) {
                UIHelper.toastMessage(activity, "照片不存在");
                GroupInfo group = CollectionUtils.isNotEmpty(postsInfo.getGroups()) ? postsInfo
                        .getGroups().get(0) : null;
                EventHub.post(new UpdataEvent(group, postsInfo,
                        UpdataType.DELETE_PHOTO));
                EventHub.post(new UpdataEvent(group, UpdataType.ABLUM));
            } else  if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(activity, "删除失败");
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        UIHelper.hideLoading();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shown from onStart and hidden in onFinish, whichever branch the failure takes.
        UIHelper.showLoading(activity, "正在删除图片");
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
