/*
 * Holds the http layer's default encoding, its timeout, and the codes for failures that happen
 * before any status arrives. HttpService applies TIMEOUT to both connect and read and maps I/O
 * exceptions onto Error, whose codes stay far below any http status, so the two never clash.
 */
package io.galvafen.library.core.http;

/**
 * Constants of the http layer.
 */
public class HttpConstants {
    /**
     * The encoding of requests and responses.
     */
    public static final String DEFAULT_ENCODING = "UTF-8";
    /**
     * Connect and read timeout, in milliseconds.
     */
    public static final int TIMEOUT = 15 * 1000;

    /**
     * Errors found on this side of the connection; codes up to 5, below any http status.
     */
    public enum Error {
        /**
         * The message is the user-facing text carried into HttpError.
         */
        TIMEOUT(1, "请求超时"),
        NETWORK_ERROR(2, "网络错误"),
        PARSE_ERROR(3, "数据解析错误"),
        NO_NETWORK(5, "网络未连接");

        private final int code;
        private final String message;

        Error(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
