/*
 * Request whose entity is a single string body, typically JSON text. The body is encoded with the
 * request's encoding and labeled as JSON with that charset.
 */
package io.galvafen.library.core.http.request;

import java.io.UnsupportedEncodingException;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;
import org.json.JSONArray;
import org.json.JSONObject;

public class BodyRequest extends Request {
    private StringEntity httpEntity;

    public BodyRequest(String url, HttpMethod method) {
        super(url, method);
    }

    @Override
    public HttpEntity getHttpEntity() {
        return httpEntity;
    }

    /**
     * Each call builds a new entity, which discards any content type set earlier through
     * setContentType.
     */
    public void setBody(String body) {
        try {
            this.httpEntity = new StringEntity(body, getEncoding());
            this.httpEntity.setContentType("application/json; charset=" + getEncoding());
        } catch (java.nio.charset.UnsupportedCharsetException e) { // httpcore 4.4 throws this unchecked one, no longer UnsupportedEncodingException
            throw new RuntimeException("UnsupportedEncodingException: ", e);
        }
    }

    /**
     * Both JSON overloads send the compact text form of the value through setBody(String).
     */
    public void setBody(JSONArray body) {
        setBody(body.toString());
    }

    public void setBody(JSONObject body) {
        setBody(body.toString());
    }

    /**
     * Requires an earlier setBody call, because it relabels the entity that setBody builds. The
     * charset suffix always comes from getEncoding.
     */
    public void setContentType(String contentType) {
        this.httpEntity.setContentType(contentType + "; charset=" + getEncoding());
    }
}
