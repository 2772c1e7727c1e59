/*
 * Drives the album's paged photo-list request and shares the activity's page counter with it. The
 * first page posts an update at start, success converts the body to an AblumPhotoDTO and applies
 * it, and finish posts a delayed update. Failure handles the 400 case and rolls the page back.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumPhotoDTO;
import im.tupu.tupu.ui.enums.UpdataType;
import im.tupu.tupu.ui.event.UpdataEvent;
import im.tupu.tupu.util.AlbumUtils;

import io.galvafen.library.core.event.EventHub;
import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.ui.dialog.ReminderDialog;

class AblumPhotoListResponseListener extends HttpResponseListener {
    final AblumActivity activity;

    AblumPhotoListResponseListener(AblumActivity ablumActivity) {
        this.activity = ablumActivity;
    }

    public void handleResponse(HttpResponse httpResponse) {
        AblumPhotoDTO ablumPhotoDTO = httpResponse.convert(AblumPhotoDTO.class);
        // Both apply steps get the same DTO, first-page handling before page handling.
        this.activity.applyFirstPage(ablumPhotoDTO);
        this.activity.applyPhotoPage(ablumPhotoDTO);
    }

    @Override
    public void onFailure(HttpError httpError) {
        // A 400 means the user is no longer a member: the cached page is dropped, others are told to
        // update the album, and the dialog closes this screen.
        if (httpError.getCode() == 400) {
            AlbumUtils.cacheString(this.activity.photoListKey, "");
            EventHub.post(new UpdataEvent(this.activity.groupInfo, UpdataType.ABLUM));
            new ReminderDialog(this.activity, "你不是群相册成员，无法进入相册 ", new ReminderSureListener(this)).show();
        } else if (httpError.getCode() <= 5) {
            super.onFailure(httpError);
        }
        // Page 1 is never decremented, so page stays at least 1; a failure while page is 3 leaves
        // it at 2.
        if (this.activity.page > 1) {
            this.activity.page--;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        this.activity.postDelayedUpdate();
    }

    @Override
    public void onStart() {
        // Only the first page posts this early update, and it does so before the base start
        // handling.
        if (this.activity.page == 1) {
            this.activity.postUpdate();
        }
        super.onStart();
    }

    @Override
    public void onSuccess(Object obj) {
        handleResponse((HttpResponse) obj);
    }
}
