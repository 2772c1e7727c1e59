/*
 * HTTP listener for the group screen that only reacts to failures: an HttpError goes to the
 * activity's handleRequestError, and a success reaches handleResponse, which is empty.
 */
package im.tupu.tupu.ui.activity.tupu;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

class GroupErrorListener extends HttpResponseListener {
    final GroupActivity activity;

    GroupErrorListener(GroupActivity activity) {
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
        // The cast assumes the success object is an HttpResponse; any other type throws
        // ClassCastException.
        handleResponse((HttpResponse) obj);
    }
}
