/*
 * Describes one call for HttpService. The url and method are fixed at construction, and the
 * encoding used to decode the answer stays at the default. The body is a multipart builder that
 * exists only once a caller asks for it, and HttpService reads it through getHttpEntity, which
 * builds from the builder's current parts.
 */
package io.galvafen.library.core.http.request;

import io.galvafen.library.core.http.HttpConstants;

import org.apache.http.HttpEntity;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * A request: url, method and, once a part is added, a multipart body.
 */
public class Request {
    private final String url;
    private final HttpMethod method;
    private String encoding = HttpConstants.DEFAULT_ENCODING;
    private MultipartEntityBuilder entityBuilder;

    public Request(String url, HttpMethod method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public HttpMethod getMethod() {
        return method;
    }

    public String getEncoding() {
        return encoding;
    }

    /**
     * Created on first use; a request whose builder was never asked for has no body.
     */
    public MultipartEntityBuilder getEntityBuilder() {
        if (entityBuilder == null) {
            // Asking for the builder is enough to give the request a body, even when no part is
            // added.
            entityBuilder = MultipartEntityBuilder.create();
        }
        return entityBuilder;
    }

    /**
     * The body to send, or null for none.
     */
    public HttpEntity getHttpEntity() {
        // Builds anew on each call, so every part added before sending is included.
        return entityBuilder == null ? null : entityBuilder.build();
    }

    @Override
    public String toString() {
        return method + " " + url;
    }
}
