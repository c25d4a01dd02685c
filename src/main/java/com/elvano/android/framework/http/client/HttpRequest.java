/*
 * Verbs whose names HttpUtils sends as the request method. GET and HEAD go without a body, and
 * every other verb posts a form body.
 */
package com.elvano.android.framework.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST, PUT, HEAD, MOVE, COPY, DELETE, OPTIONS, TRACE, CONNECT
    }
}
