/*
 * Loads one page of album photos for ChoosePhotoActivity. On success the response is converted to
 * an AblumPhotoDTO; the activity then clears its data if it is on the first page and appends the
 * new photos. Failures are swallowed, and onFinish ends the pull-to-refresh state whether or not
 * the request succeeded.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumPhotoDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class ChoosePhotoListListener extends HttpResponseListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    ChoosePhotoActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    ChoosePhotoListListener(ChoosePhotoActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        AblumPhotoDTO dto = response.convert(AblumPhotoDTO.class);
        // Clearing comes before appending, so reloading the first page replaces the old rows
        // instead of adding to them.
        activity.clearIfFirstPage();
        activity.appendPhotos(dto);
    }

    @Override
    public void onFailure(HttpError e) {
    }

    @Override
    public void onFinish() {
        // super.onFinish is not called here.
        activity.listView.onRefreshComplete();
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((HttpResponse) o);
    }
}
