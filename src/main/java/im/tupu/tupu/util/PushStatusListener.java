/*
 * Handles the result of an HTTP call mostly by logging it. A success and a failure with code 100
 * log the same message. Codes of 5 or less fall through to the base listener's handling, and any
 * higher code is logged as an error.
 */
package im.tupu.tupu.util;

import android.content.Context;

import io.galvafen.library.core.http.api.HttpResponseListener;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * Listener of the push registration, which runs in the background: the outcome is only logged,
 * and only a network failure gets the usual toast. Code 100 means registered.
 */
final class PushStatusListener extends HttpResponseListener {
    final Context context;

    PushStatusListener(Context context) {
        this.context = context;
    }

    public void handleResponse(HttpResponse response) {
        AlbumUtils.logger.d("push registration id sent");
    }

    @Override
    public void onFailure(HttpError e) {
        if (e.getCode() == 100) {
            AlbumUtils.logger.d("push registration id sent");
        } else if (e.getCode() <= 5) {
            super.onFailure(e);
        } else {
            AlbumUtils.logger.e("push registration failed: " + e.toString());
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The result is cast to HttpResponse, so any other kind of object here throws
        // ClassCastException.
        handleResponse((HttpResponse) obj);
    }
}
