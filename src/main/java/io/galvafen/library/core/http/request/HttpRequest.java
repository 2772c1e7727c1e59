/*
 * Request carrying named form text parts, built from either a URL string or a URLBuilder's result.
 */
package io.galvafen.library.core.http.request;

import io.galvafen.library.core.http.util.URLBuilder;

import org.apache.http.entity.ContentType;

public class HttpRequest extends Request {

    public HttpRequest(URLBuilder builder, HttpMethod method) {
        super(builder.build(), method);
    }

    public HttpRequest(String url, HttpMethod method) {
        super(url, method);
    }

    public void addTextBody(String name, String value) {
        // A null value becomes an empty part, so the name is still sent. Each part is typed
        // application/x-www-form-urlencoded in the request encoding.
        value = value != null ? value : "";
        getEntityBuilder().addTextBody(name, value, ContentType.create("application/x-www-form-urlencoded", getEncoding()));
    }

    /**
     * Adds one part per value under the same name, so ("tag","a","b") yields two tag parts. An
     * empty values array adds nothing.
     */
    public void addTextBody(String name, String... values) {
        for (String value : values) {
            addTextBody(name, value);
        }
    }
}
