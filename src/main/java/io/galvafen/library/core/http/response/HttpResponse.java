/*
 * Holds the text body of a 2xx answer; convert hands it to GsonUtils for mapping onto a class.
 */
package io.galvafen.library.core.http.response;

import io.galvafen.library.util.gson.GsonUtils;

/**
 * The body of a successful http response.
 */
public class HttpResponse {
    private final String response;

    public HttpResponse(String response) {
        this.response = response;
    }

    /**
     * Gets the response body as text.
     */
    public String getResponse() {
        return response;
    }

    /**
     * Parses the JSON body into the given class.
     */
    public <T> T convert(Class<T> clazz) {
        return GsonUtils.fromJson(response, clazz);
    }

    @Override
    public String toString() {
        // The whole body is included, so logging this prints the full response.
        return "HttpResponse{response='" + response + "'}";
    }
}
