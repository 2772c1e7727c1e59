/*
 * Gives listeners an empty onStart and onFinish and a toast on failure, so subclasses write only
 * onSuccess unless they override the rest.
 */
package io.galvafen.library.core.http.api;

import io.galvafen.library.BaseContext;
import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.response.HttpError;

/**
 * The base of the app's listeners: subclasses handle onSuccess; a failure shows the error's toast.
 */
public abstract class HttpResponseListener implements HttpListener {

    @Override
    public void onStart() {
    }

    @Override
    public void onFailure(HttpError e) {
        // Uses the application context, so no activity is needed to show the toast.
        e.makeToast(BaseContext.getInstance());
    }

    @Override
    public void onFinish() {
    }
}
