/*
 * Builds a URL string in place by appending path segments and URL-encoded query pairs, returning
 * itself for chaining. build and toString both return the accumulated text.
 */
package io.galvafen.library.core.http.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class URLBuilder {
    private String mEncoding = "UTF-8";
    private String mURL;

    public URLBuilder(String url) {
        this.mURL = url;
    }

    public URLBuilder(String url, String encoding) {
        this(url);
        this.mEncoding = encoding;
    }

    public URLBuilder append(String path) {
        if (lastChar() != '/') {
            this.mURL += "/";
        }
        this.mURL += path;
        return this;
    }

    public URLBuilder append(String key, String value) {
        try {
            if (!mURL.contains("?")) {
                this.mURL += "?";
            } else if (lastChar() != '?' && lastChar() != '&') {
                this.mURL += "&";
            }
            this.mURL += URLEncoder.encode(key, mEncoding);
            this.mURL += "=";
            if (value != null) {
                this.mURL += URLEncoder.encode(value, mEncoding);
            }
            return this;
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Encoding not supported: " + mEncoding, e);
        }
    }

    public String build() {
        return mURL;
    }

    /**
     * Throws StringIndexOutOfBoundsException on an empty URL, so append(path) needs a non-empty
     * URL.
     */
    public char lastChar() {
        return this.mURL.charAt(this.mURL.length() - 1);
    }

    public URLBuilder replace(String key, String value) {
        // replaceAll treats key as a regular expression and value as a replacement pattern, so
        // characters such as ? . $ must be escaped to match literally.
        this.mURL = this.mURL.replaceAll(key, value);
        return this;
    }

    @Override
    public String toString() {
        return build();
    }
}
