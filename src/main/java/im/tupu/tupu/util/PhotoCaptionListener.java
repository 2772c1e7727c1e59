/*
 * Handles the request that saves a photo caption. Success converts the response to PhotoDTO and
 * posts a CAPTION UpdataEvent with the returned post and the index. A failure whose message is
 * exactly "Post does not exist." toasts and posts DELETE_PHOTO for the local post. Codes 5 or
 * below go to the base listener, others toast a retry message, and a loading message shows from
 * start to finish.
 */
package im.tupu.tupu.util;

import android.app.Activity;

import im.tupu.tupu.dto.PhotoDTO;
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

final class PhotoCaptionListener extends HttpResponseListener {
    final Activity activity;
    final GroupInfo group;
    /**
     * Only passed through to the CAPTION event; nothing else here reads it.
     */
    final int index;
    final PostsInfo postsInfo;

    PhotoCaptionListener(Activity activity, GroupInfo group, int index, PostsInfo postsInfo) {
        this.activity = activity;
        this.group = group;
        this.index = index;
        this.postsInfo = postsInfo;
    }

    public void handleResponse(HttpResponse response) {
        PhotoDTO dto = response.convert(PhotoDTO.class);
        // Carries the post from the server's response rather than the local postsInfo.
        EventHub.post(new UpdataEvent(group, dto.getPost(), index, UpdataType.CAPTION));
    }

    @Override
    public void onFailure(HttpError e) {
        // Checked before the code, so this exact message wins whatever the code is.
        if (StringUtils.equals(e.getMessage(), "Post does not exist.")) {
            UIHelper.toastMessage(activity, "照片不存在");
            // Uses the constructor's postsInfo, since no server post exists to convert.
            EventHub.post(new UpdataEvent(group, postsInfo,
                    UpdataType.DELETE_PHOTO));
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(activity, "更新失败，请重新点击");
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
        UIHelper.showLoading(activity, "正在保存数据");
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }

}
