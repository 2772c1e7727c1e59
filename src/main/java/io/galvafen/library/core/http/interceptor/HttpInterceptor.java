package io.galvafen.library.core.http.interceptor;

import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * The interface interceptor for executing the http request.
 * Interceptors are applied in the order in which they were added.
 */
public interface HttpInterceptor {
    /**
     * Intercepts an http error.
     *
     * @param e The http error
     *
     * @return The http error
     */
    HttpError error(HttpError e);

    /**
     * Intercepts an http response.
     *
     * @param response The http response
     *
     * @return The http response
     */
    HttpResponse response(HttpResponse response);
}
