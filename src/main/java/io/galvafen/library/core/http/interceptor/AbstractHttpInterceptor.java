/*
 * Base for interceptors that returns each error and response unchanged, so a subclass overrides
 * only the hook it changes and the other one passes values straight through.
 */
package io.galvafen.library.core.http.interceptor;

import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

/**
 * Abstract class of {@link HttpInterceptor}.
 */
public abstract class AbstractHttpInterceptor implements HttpInterceptor {
    @Override
    public HttpError error(HttpError e) {
        return e;
    }

    @Override
    public HttpResponse response(HttpResponse response) {
        return response;
    }
}
