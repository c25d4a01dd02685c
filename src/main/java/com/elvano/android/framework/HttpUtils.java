/*
 * Runs HTTP requests over HttpURLConnection, either on a new daemon thread with the outcome posted
 * to the main looper (send) or on the caller's thread (sendSync). Both go through execute, which
 * tries the main URL and then retry URLs up to retryTimes more times. Each attempt is made by
 * request, which builds the query string and form body, rejects statuses of 300 and above, and
 * reads the reply as UTF-8 text. parse then turns that text into the callback's generic type or
 * the given class through JsonUtils. timeout and retryTimes are read when each attempt starts, so
 * changing them also affects requests already queued.
 */
package com.elvano.android.framework;

import android.os.Handler;
import android.os.Looper;

import com.elvano.android.framework.exception.HttpException;
import com.elvano.android.framework.http.HttpHandler;
import com.elvano.android.framework.http.RequestParams;
import com.elvano.android.framework.http.callback.RequestCallBack;
import com.elvano.android.framework.http.client.HttpRequest;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** HTTP over HttpURLConnection: form POST or GET with a query string; replies parsed as JSON. */
public class HttpUtils {
    /**
     * Milliseconds, applied separately to connecting and to reading.
     */
    private int timeout = 15000;
    /**
     * Extra attempts after the first, so 0 means a single try.
     */
    private int retryTimes = 0;

    public HttpUtils() {
    }

    public HttpUtils(int timeout) {
        this.timeout = timeout;
    }

    public HttpUtils configTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    public HttpUtils configRetryTimes(int count) {
        this.retryTimes = count;
        return this;
    }

    public <T> HttpHandler<T> send(final HttpRequest.HttpMethod method, final String url,
                                   final RequestParams params, final RequestCallBack<T> callBack) {
        final HttpHandler<T> handler = new HttpHandler<T>();
        // Worked out once on the caller's thread from the callback's class; a null result means
        // the raw body string is delivered.
        final Class<?> type = resultType(callBack.getClass());
        final Handler main = new Handler(Looper.getMainLooper());
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                T result = null;
                HttpException error = null;
                try {
                    result = parse(execute(method, url, params, callBack), type);
                } catch (HttpException e) {
                    error = e;
                }
                final T r = result;
                final HttpException err = error;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // Cancellation is checked only here, after the request has fully run. A
                        // cancelled handler gets onCancelled in place of both onSuccess and
                        // onFailure.
                        if (handler.isCancelled()) {
                            callBack.onCancelled();
                        } else if (err != null) {
                            callBack.onFailure(err, err.getMessage());
                        } else {
                            callBack.onSuccess(r);
                        }
                    }
                });
            }
        }, "HttpUtils");
        // A daemon thread does not keep the process's JVM alive.
        t.setDaemon(true);
        t.start();
        return handler;
    }

    public <T> T sendSync(HttpRequest.HttpMethod method, String url, RequestParams params,
                          Class<T> clazz) throws HttpException {
        // No callback is passed, so no request URL is recorded, and the caller blocks for every
        // attempt, each bounded by the timeouts.
        return parse(execute(method, url, params, null), clazz);
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String body, Class<?> type) {
        // A String or unknown target type returns the body text unchanged.
        if (type == null || type == String.class) {
            return (T) body;
        }
        try {
            return (T) JsonUtils.parseObject(body, type);
        } catch (RuntimeException e) {
            // A reply that cannot be parsed becomes null, so send reports onSuccess(null) rather
            // than a failure.
            return null;
        }
    }

    /** T of the first RequestCallBack<T> found up the callback's class chain. */
    static Class<?> resultType(Class<?> c) {
        // Walks up from the callback's class and takes the first type argument of the first
        // parameterized superclass that is a class. new RequestCallBack<User>(){} gives User,
        // while RequestCallBack<List<User>> gives the raw List, and a bare type variable makes the
        // walk continue upward.
        while (c != null && c != Object.class) {
            Type g = c.getGenericSuperclass();
            if (g instanceof ParameterizedType) {
                Type a = ((ParameterizedType) g).getActualTypeArguments()[0];
                if (a instanceof Class) {
                    return (Class<?>) a;
                }
                if (a instanceof ParameterizedType) {
                    return (Class<?>) ((ParameterizedType) a).getRawType();
                }
            }
            c = c.getSuperclass();
        }
        return null;
    }

    private String execute(HttpRequest.HttpMethod method, String url, RequestParams params,
                           RequestCallBack<?> callBack) throws HttpException {
        // Retry i goes to retry URL i (the list may repeat the main URL first), else to the main URL.
        List<String> retry = params == null ? new ArrayList<String>() : params.getRetryUrls();
        HttpException last = null;
        for (int i = 0; i <= retryTimes; i++) {
            // Retry URLs are indexed by attempt number and capped at the last entry. With
            // retryTimes 2 and retry URLs [a, b], the attempts go to url, b, b; with [a], they go
            // to url, a, a.
            String u = i == 0 || retry.isEmpty() ? url : retry.get(Math.min(i, retry.size() - 1));
            if (callBack != null) {
                callBack.setRequestUrl(u);
            }
            try {
                return request(method, u, params);
            } catch (HttpException e) {
                last = e;
            }
        }
        // Only the error of the final attempt is thrown; earlier ones are dropped.
        throw last;
    }

    private String request(HttpRequest.HttpMethod method, String url, RequestParams params)
            throws HttpException {
        HttpURLConnection conn = null;
        try {
            String body = "";
            if (params != null) {
                String q = RequestParams.encode(params.getQueryParams());
                body = RequestParams.encode(params.getBodyParams());
                // For GET, body parameters are moved into the query after the query parameters,
                // e.g. a=1 and b=2 give "a=1&b=2".
                if (method == HttpRequest.HttpMethod.GET && body.length() > 0) {
                    q = q.length() > 0 ? q + "&" + body : body;
                    body = "";
                }
                if (q.length() > 0) {
                    // A URL that already has a query is extended with '&', e.g. "/p?x=1" becomes
                    // "/p?x=1&a=1".
                    url += (url.contains("?") ? "&" : "?") + q;
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            // HttpURLConnection accepts only the standard verbs; others such as MOVE raise
            // ProtocolException, which becomes HttpException with code -1.
            conn.setRequestMethod(method.name());
            if (params != null) {
                for (String[] h : params.getHeaders()) {
                    conn.setRequestProperty(h[0], h[1]);
                }
            }
            if (method != HttpRequest.HttpMethod.GET && method != HttpRequest.HttpMethod.HEAD) {
                conn.setDoOutput(true);
                // Setting this after the custom headers overrides any Content-Type the caller
                // added, and every non-GET/HEAD verb writes the form body, even an empty one.
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream os = conn.getOutputStream();
                os.write(body.getBytes(StandardCharsets.UTF_8));
                os.close();
            }
            int code = conn.getResponseCode();
            // Redirects that HttpURLConnection does not follow itself land here as errors along
            // with 4xx and 5xx.
            if (code >= 300) {
                throw new HttpException(code, conn.getResponseMessage());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            in.close();
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // Timeouts and other I/O failures carry code -1 and the exception's text as message.
            throw new HttpException(-1, e.toString());
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
