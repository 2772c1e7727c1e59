/*
 * Handles removing a photo from a group. Success, a code-100 failure and a "Post does not exist."
 * failure all post DELETE_PHOTO for the group and post. The first two also toast a removed
 * message, while the missing-post case posts without a toast. Other failures go to the base
 * listener for codes 5 or below, and otherwise are logged through AlbumUtils.logger and toasted.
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
import io.galvafen.library.util.StringUtils;

final class PhotoRemoveListener extends HttpResponseListener {
    final Activity activity;
    final GroupInfo group;
    final PostsInfo postsInfo;

    PhotoRemoveListener(Activity activity, GroupInfo group, PostsInfo postsInfo) {
        this.activity = activity;
        this.group = group;
        this.postsInfo = postsInfo;
    }

    public void handleResponse(HttpResponse response) {
        UIHelper.toastMessage(activity, "移出成功");
        EventHub.post(new UpdataEvent(group, postsInfo,
                UpdataType.DELETE_PHOTO));
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            // Hides loading early; onFinish hides it again.
            UIHelper.hideLoading();
            UIHelper.toastMessage(activity, "移出成功");
            EventHub.post(new UpdataEvent(group, postsInfo,
                    UpdataType.DELETE_PHOTO));
        } else {
            // The message match is tried before the code range, so a missing post with a low code
            // still counts as removed.
            if (StringUtils.equals(e.getMessage(), "Post does not exist.")) {
                EventHub.post(new UpdataEvent(group, postsInfo,
                        UpdataType.DELETE_PHOTO));
            } else if (e.getCode() <= 5) {
                super.onFailure(e);
            } else {
                // The error's toString is logged before the toast.
                AlbumUtils.logger.e("移出失败" + e.toString());
                UIHelper.toastMessage(activity, "移出失败");
            }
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
        UIHelper.showLoading(activity, "正在移出图片");
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
