/*
 * Runs each request in three steps. onStart is posted to the main thread, the blocking call runs
 * on the thread pool, and its result goes through the shared interceptors. The listener then gets
 * onSuccess or onFailure, followed by onFinish, on the main thread. execute never lets an I/O
 * exception out; it turns every outcome into an HttpResponse or an HttpError, so the pool task
 * always ends in a callback. Shared headers live in this instance and are applied to every
 * connection it opens.
 */
package io.galvafen.library.core.http;

import io.galvafen.library.core.http.base.HttpListener;
import io.galvafen.library.core.http.interceptor.HttpInterceptorManager;
import io.galvafen.library.core.http.request.Request;
import io.galvafen.library.core.http.response.HttpError;
import io.galvafen.library.core.http.response.HttpResponse;
import io.galvafen.library.util.Tasks;
import io.galvafen.library.util.log.Logger;
import io.galvafen.library.util.log.LoggerFactory;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Sends requests over HttpURLConnection on the thread pool, passes the result through the
 * interceptors and calls the listener back on the main thread.
 */
public class HttpService {
    private static final Logger logger = LoggerFactory.getLogger(HttpService.class);

    /**
     * Headers sent with every request; adding a name again replaces its value.
     */
    private final Map<String, String> headers = new ConcurrentHashMap<>();

    /**
     * ConcurrentHashMap lets the main thread add headers while pool threads iterate, and a request
     * in flight may or may not see a new one. A null name or value throws NullPointerException.
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void sendRequest(final Request request, final HttpListener listener) {
        Tasks.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                listener.onStart();
            }
        });
        Tasks.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                Object result = execute(request);
                // The invoke overload is picked by the result's type, and whatever the
                // interceptors return is what reaches the listener.
                final Object intercepted = result instanceof HttpResponse
                        ? HttpInterceptorManager.getInstance().invoke((HttpResponse) result)
                        : HttpInterceptorManager.getInstance().invoke((HttpError) result);
                Tasks.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only an HttpError counts as failure; any other object, not just an
                        // HttpResponse, goes to onSuccess.
                        if (intercepted instanceof HttpError) {
                            listener.onFailure((HttpError) intercepted);
                        } else {
                            listener.onSuccess(intercepted);
                        }
                        // onFinish runs after either branch, so every request ends with it.
                        listener.onFinish();
                    }
                });
            }
        });
    }

    /**
     * Sends the request and waits for the answer: an HttpResponse for a 2xx status, else an
     * HttpError carrying the status (or a code of {@link HttpConstants.Error}) and the body.
     */
    private Object execute(Request request) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setRequestMethod(request.getMethod().name());
            connection.setConnectTimeout(HttpConstants.TIMEOUT);
            connection.setReadTimeout(HttpConstants.TIMEOUT);
            connection.setUseCaches(false);
            for (Map.Entry<String, String> header : headers.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            HttpEntity entity = request.getHttpEntity();
            if (entity != null) {
                // The multipart content type carries the boundary, so it is copied onto the
                // connection; set after the shared headers, it replaces a shared Content-Type.
                Header contentType = entity.getContentType();
                if (contentType != null) {
                    connection.setRequestProperty(contentType.getName(), contentType.getValue());
                }
                // Output must be enabled before getOutputStream is asked for.
                connection.setDoOutput(true);
                OutputStream out = connection.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }

            // Sends the request if it is not yet sent, then blocks until the status line arrives
            // or the read timeout hits.
            int status = connection.getResponseCode();
            // For 4xx and 5xx getInputStream throws, so the body comes from the error stream; that
            // stream may be null, and the body is then empty.
            InputStream in = status >= 400 ? connection.getErrorStream() : connection.getInputStream();
            String body = in == null ? "" : read(in, request.getEncoding());
            // A 1xx or 3xx status that reaches here is not 2xx, so it becomes an HttpError too.
            if (status >= 200 && status < 300) {
                return new HttpResponse(body);
            }
            HttpError error = new HttpError();
            error.setCode(status);
            error.setMessage(connection.getResponseMessage());
            error.setResponse(body);
            return error;
        } catch (IOException e) {
            logger.e("request failed: " + request, e);
            // SocketTimeoutException gives code 1, UnknownHostException (a failed name lookup, as
            // when offline) gives 5, and any other I/O failure, including a malformed URL, gives
            // 2. These errors carry no response body.
            HttpConstants.Error kind = e instanceof SocketTimeoutException ? HttpConstants.Error.TIMEOUT
                    : e instanceof UnknownHostException ? HttpConstants.Error.NO_NETWORK
                    : HttpConstants.Error.NETWORK_ERROR;
            HttpError error = new HttpError();
            error.setCode(kind.getCode());
            error.setMessage(kind.getMessage());
            return error;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static String read(InputStream in, String encoding) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Bytes are decoded only after all are collected, so a multi-byte character split
            // across two reads still decodes whole.
            return out.toString(encoding);
        } finally {
            in.close();
        }
    }
}
