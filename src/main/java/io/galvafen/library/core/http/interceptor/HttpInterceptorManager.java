package io.galvafen.library.core.http.interceptor;

import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;

import java.util.LinkedList;
import java.util.List;

/**
 * The manager for intercept http response and http error.
 */
public class HttpInterceptorManager {
    /**
     * The instance.
     */
    private static HttpInterceptorManager singleton = new HttpInterceptorManager();
    /**
     * The collection for http interceptor.
     */
    private List<HttpInterceptor> httpInterceptors = new LinkedList<>();

    /**
     * Private so that getInstance is the only way to reach the shared interceptor list.
     */
    private HttpInterceptorManager() {
    }

    /**
     * Gets http interceptor manager instance
     *
     * @return Http interceptor manager instance
     */
    public static HttpInterceptorManager getInstance() {
        return singleton;
    }

    /**
     * To add interceptor.
     *
     * @param interceptor The interceptor
     */
    public void addInterceptor(HttpInterceptor interceptor) {
        // Order of adding is the order of calling; the list has no locking and accepts duplicates
        // and null.
        this.httpInterceptors.add(interceptor);
    }

    /**
     * Gets http interceptors.
     *
     * @return The list
     */
    public List<HttpInterceptor> getHttpInterceptors() {
        // Returns the live list, so changes by callers affect every later invoke.
        return httpInterceptors;
    }

    /**
     * To invoke the http interceptor.
     *
     * @param e The http error
     *
     * @return The http error
     */
    public HttpError invoke(HttpError e) {
        HttpError error = e;
        // Each interceptor gets the result of the previous one; with no interceptors the input
        // comes back as is.
        for (HttpInterceptor interceptor : httpInterceptors) {
            error = interceptor.error(error);
        }
        return error;
    }

    /**
     * To invoke the http interceptor.
     *
     * @param response The http response
     *
     * @return The http response
     */
    public HttpResponse invoke(HttpResponse response) {
        HttpResponse _response = response;
        // Same chaining as for errors, in insertion order.
        for (HttpInterceptor interceptor : httpInterceptors) {
            _response = interceptor.response(_response);
        }
        return _response;
    }

}
