/*
 * Applies the same failure-only handling to a group refresh: an HttpError is handed to the
 * activity's handleRequestError, and a success is routed to the empty handleResponse.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class GroupRefreshErrorListener extends HttpResponseListener {
    final GroupActivity activity;

    GroupRefreshErrorListener(GroupActivity activity) {
        this.activity = activity;
    }

    public void handleResponse(HttpResponse response) {
    }

    @Override
    public void onFailure(HttpError error) {
        activity.handleRequestError(error);
    }

    @Override
    public void onSuccess(Object obj) {
        // A success object that is not an HttpResponse would fail this cast.
        handleResponse((HttpResponse) obj);
    }
}
