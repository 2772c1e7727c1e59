/*
 * Feeds one page of choiceness photos from an HTTP request into AblumChoicenessActivity and moves
 * its list around that request. onStart jumps to the selected item, but only on the first page.
 * onSuccess casts the result to HttpResponse, and handleResponse passes the converted DTO to the
 * activity. onFinish then restores the saved scroll position and redraws the footer.
 */
package im.tupu.tupu.ui.activity.tupu;

import im.tupu.tupu.dto.AblumChoicenessPhotoDTO;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpResponse;

class AblumChoicenessPhotoListener extends HttpResponseListener {
    //-----------------------------------------------------------------
    //  Variables
    //-----------------------------------------------------------------
    AblumChoicenessActivity activity;

    //-----------------------------------------------------------------
    //  Constructors
    //-----------------------------------------------------------------
    AblumChoicenessPhotoListener(AblumChoicenessActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
        // The response body is converted to the DTO before the activity's handler is given it.
        AblumChoicenessPhotoDTO dto = response.convert(AblumChoicenessPhotoDTO.class);
        activity.handleResponse(dto);
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // This runs after super.onFinish, so the base class finishes its own work before the list
        // is moved back to its saved place.
        activity.restoreScroll();
        activity.updateFooter();
    }

    @Override
    public void onStart() {
        // Only page 1 jumps to the selected item; later pages such as 2 or 3 leave the user where
        // they are.
        if (activity.pageIndex == 1) {
            activity.scrollToSelected();
        }
        super.onStart();
    }

    @Override
    public void onSuccess(Object o) {
        handleResponse((HttpResponse) o);
    }
}
