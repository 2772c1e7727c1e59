/*
 * HTTP listener for submitting a group share: it shows a loading overlay on start and converts a
 * success body to AblumChoicenessShareDTO for the activity. The overlay is hidden on both success
 * and failure.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumChoicenessShareDTO;

import io.galvafen.library.common.UIHelper;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class ShareResponseListener extends HttpResponseListener {
    final GroupShareActivity activity;

    ShareResponseListener(GroupShareActivity activity) {
        this.activity = activity;
    }

    public void handleShareResponse(HttpResponse response) {
        // The conversion and the activity's handling run before the overlay is hidden.
        activity.handleSuccessResult(response.convert(AblumChoicenessShareDTO.class));
        UIHelper.hideMaterLoading();
    }

    @Override
    public void onFailure(HttpError error) {
        UIHelper.hideMaterLoading();

        // Codes up to 5 fall back to the base class handling, and higher codes show a toast asking
        // the user to resubmit.
        if (error.getCode() <= 5) {
            super.onFailure(error);
        } else {
            UIHelper.toastMessage(activity, "网络错误，请重新提交");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        UIHelper.showMaterLoading(activity, "正在提交数据");
    }

    @Override
    public void onSuccess(Object obj) {
        handleShareResponse((HttpResponse) obj);
    }
}
