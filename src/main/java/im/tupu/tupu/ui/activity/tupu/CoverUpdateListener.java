/*
 * Built with the image just uploaded as the cover. On success it shows that image from its remote
 * URL, ends the loading and deletes the local original on a pool thread. It then copies the cover
 * from the returned group into the activity's group and its cover field. On failure it ends the
 * loading and asks for the upload to be repeated.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumPhotoDTO;
import im.tupu.tupu.entity.TPImage;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.core.image.GImageLoader;
import io.galvafen.library.util.FileUtils;
import io.galvafen.library.util.Tasks;

/**
 * PersonalAblumActivity协助类
 *
 * 更新封面回调: shows the new cover, deletes the local original and keeps the cover the server
 * stored.
 */
class CoverUpdateListener extends HttpResponseListener {

    final PersonalAblumActivity activity;
    final TPImage image;

    CoverUpdateListener(PersonalAblumActivity activity, TPImage image) {
        this.activity = activity;
        this.image = image;
    }

    public void handleResponse(HttpResponse response) {
        GImageLoader.getInstance().displayImage(image.getQiniuUrl(), activity.backgroundImage);
        UIHelper.hideLoading();
        UIHelper.toastMessage(activity, "已经修改");
        // Copied into a final local, so the pool task deletes the path captured at this moment.
        final String originalPath = image.getOriginalPath();
        Tasks.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                FileUtils.deleteAllFile(originalPath);
            }
        });
        AblumPhotoDTO dto = response.convert(AblumPhotoDTO.class);
        activity.group.setCover(dto.getGroup().getCover());
        // Read back from group after it is set, so both fields hold the same cover object.
        activity.cover = activity.group.getCover();
    }

    @Override
    public void onFailure(HttpError error) {
        // The library's failure handling runs before the loading is hidden and the retry toast is
        // shown.
        super.onFailure(error);
        UIHelper.hideLoading();
        UIHelper.toastMessage(activity, "上传失败，请重新上传");
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
