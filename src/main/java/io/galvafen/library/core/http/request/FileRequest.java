/*
 * Form request that adds a file as a named binary part to the inherited entity builder.
 */
package io.galvafen.library.core.http.request;

import java.io.File;

public class FileRequest extends HttpRequest {

    public FileRequest(String url, HttpMethod method) {
        super(url, method);
    }

    public void addBinaryBody(String name, File file) {
        getEntityBuilder().addBinaryBody(name, file);
    }
}
