/*
 * Handles the result of saving a photo caption in PhotoDetailActivity. On success, the caption
 * returned by the server is written into the photo at the pager's current item, shown in the
 * caption view and broadcast as a CAPTION UpdataEvent. The input is then cleared and dismissed. If
 * the server reports that the post does not exist, delete-photo and album update events are posted
 * instead.
 */
package im.tupu.tupu.ui.activity.tupu;

import android.view.View;

import im.tupu.tupu.dto.PhotoDTO;
import im.tupu.tupu.entity.PostsInfo;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.StringUtils;

class PhotoCaptionResponseListener extends HttpResponseListener {
    final PhotoDetailActivity activity;
    final PostsInfo info;

    PhotoCaptionResponseListener(PhotoDetailActivity activity1, PostsInfo postsInfo) {
        activity = activity1;
        info = postsInfo;
    }

    public void handleResponse(HttpResponse response) {
        PhotoDTO photoDTO = response.convert(PhotoDTO.class);
        // The caption comes from the server's copy of the post, not from the text in the edit box.
        String caption = photoDTO.getPost().getPhoto().getCaption();
        activity.photos.get(activity.photoPager.getCurrentItem()).getPhoto().setCaption(caption);

        activity.captionLayout.setVisibility(View.VISIBLE);
        activity.captionView.setText(caption);
        EventHub.post(new UpdataEvent(activity.group, photoDTO.getPost(), activity.photoPager.getCurrentItem(),
                UpdataType.CAPTION));

        activity.messageEdit.getText().clear();
        activity.dismissInput();
    }

    @Override
    public void onFailure(HttpError e) {
        // The missing-post check compares only the message, whatever the code. Other failures with
        // code 5 or less go to the base listener, and the rest show a toast asking the user to tap
        // again.
        if (StringUtils.equals(e.getMessage(), "Post does not exist.")) {  // 照片不存在
            UIHelper.toastMessage(activity, "照片不存在");
            EventHub.post(new UpdataEvent(activity.group, info, UpdataType.DELETE_PHOTO));
            EventHub.post(new UpdataEvent(activity.group, UpdataType.ABLUM));
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            UIHelper.toastMessage(activity, "更新失败，请重新点击");
        }
    }

    @Override
    public void onFinish() {
        UIHelper.hideLoading();
        super.onFinish();
    }

    @Override
    public void onStart() {
        UIHelper.showLoading(activity, "正在保存数据");
        super.onStart();
    }

    @Override
    public void onSuccess(Object t) {
        handleResponse((HttpResponse) t);
    }
}
