/*
 * Lazily builds the single HttpService and, on that first call only, registers the default error
 * interceptor with the shared interceptor manager.
 */
package io.galvafen.library.core.http;

import io.galvafen.library.core.http.interceptor.DefaultErrorHttpInterceptor;
import io.galvafen.library.core.http.interceptor.HttpInterceptorManager;

/**
 * Gives the one http service of the app.
 */
public class HttpFactory {
    private static HttpService httpService;

    /**
     * The shared service, made on first use with the default error interceptor, which reads the
     * server's code and message out of an error body.
     */
    public static synchronized HttpService getHttpService() {
        // Synchronized and null-checked, so the interceptor is added once, before the first
        // service is handed out.
        if (httpService == null) {
            HttpInterceptorManager.getInstance().addInterceptor(new DefaultErrorHttpInterceptor());
            httpService = new HttpService();
        }
        return httpService;
    }
}
