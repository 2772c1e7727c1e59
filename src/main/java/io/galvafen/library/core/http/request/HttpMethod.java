/*
 * HttpService sends the constant's name as the request method.
 */
package io.galvafen.library.core.http.request;

/**
 * The http methods a request can be sent with.
 */
public enum HttpMethod {
    GET, POST, PUT, DELETE
}
