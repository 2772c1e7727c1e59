/*
 * Completes a cover change for the album. On success it shows the image's Qiniu URL in the album
 * background, hides loading, toasts a confirmation, deletes the original file on the thread pool,
 * and copies the returned group cover into groupInfo and coverInfo. On failure it runs the base
 * handling, hides loading and toasts an upload failure.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumPhotoDTO;
import im.tupu.tupu.entity.TPImage;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.Tasks;

class PhotoUpdateResponseListener extends HttpResponseListener {
    final AblumActivity activity;
    final TPImage image;

    PhotoUpdateResponseListener(AblumActivity ablumActivity, TPImage tPImage) {
        this.activity = ablumActivity;
        this.image = tPImage;
    }

    public void handleResponse(HttpResponse httpResponse) {
        GImageLoader.getInstance().displayImage(this.image.getQiniuUrl(), this.activity.albumBgView);
        UIHelper.hideLoading();
        UIHelper.toastMessage(this.activity, "已经修改");
        Tasks.runOnThreadPool(new PhotoFileCleanupTask(this));
        AblumPhotoDTO ablumPhotoDTO = httpResponse.convert(AblumPhotoDTO.class);
        this.activity.groupInfo.setCover(ablumPhotoDTO.getGroup().getCover());
        // Read back after setCover, so coverInfo and groupInfo hold the same returned cover.
        this.activity.coverInfo = this.activity.groupInfo.getCover();
    }

    @Override
    public void onFailure(HttpError httpError) {
        super.onFailure(httpError);
        UIHelper.hideLoading();
        UIHelper.toastMessage(this.activity, "上传失败，请重新上传");
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
