/*
 * HttpService calls each method once per request, and onFinish follows both outcomes.
 */
package io.galvafen.library.core.http.base;

import io.galvafen.library.core.http.response.HttpError;

/**
 * Callbacks of one request, all called on the main thread: onStart, then onSuccess or onFailure,
 * then onFinish.
 */
public interface HttpListener {
    void onStart();

    /**
     * @param obj The response, an {@link io.galvafen.library.core.http.response.HttpResponse}
     */
    void onSuccess(Object obj);

    /**
     * e carries an http status, or an HttpConstants.Error code for a failure before any status
     * arrived.
     */
    void onFailure(HttpError e);

    void onFinish();
}
