/*
 * Collects the name/value pairs of an HTTP request for HttpUtils: form body fields, query fields,
 * headers and retry URLs, each kept in insertion order. Duplicates are allowed and all of them are
 * sent. The getters return the live lists, so changes made through them show up in the next
 * request.
 */
package com.elvano.android.framework.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    /**
     * Each entry is a two-element array of {name, value}.
     */
    private final List<String[]> body = new ArrayList<String[]>();
    private final List<String[]> query = new ArrayList<String[]>();
    private final List<String[]> headers = new ArrayList<String[]>();
    /**
     * Addresses HttpUtils tries after the main URL, indexed by attempt number.
     */
    private final List<String> retryUrls = new ArrayList<String>();

    public void addBodyParameter(String name, String value) {
        body.add(new String[]{name, value});
    }

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public void addHeader(String name, String value) {
        headers.add(new String[]{name, value});
    }

    public void addRetryUrl(String url) {
        retryUrls.add(url);
    }

    public List<String[]> getBodyParams() {
        return body;
    }

    public List<String[]> getQueryParams() {
        return query;
    }

    public List<String[]> getHeaders() {
        return headers;
    }

    public List<String> getRetryUrls() {
        return retryUrls;
    }

    /** URL-encoded name=value pairs joined by '&'; a null value is sent as an empty one. */
    public static String encode(List<String[]> pairs) {
        StringBuilder sb = new StringBuilder();
        try {
            for (String[] p : pairs) {
                if (sb.length() > 0) sb.append('&');
                // URLEncoder encodes spaces as '+' and escapes '&' and '=', so values cannot break
                // the pair structure.
                sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
                        .append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.toString();
    }

    /**
     * Query pairs come first, then body pairs, all behind the prefix, e.g. prefix "?" gives
     * "?a=1&b=2".
     */
    public String toString(String prefix) {
        List<String[]> all = new ArrayList<String[]>(query);
        all.addAll(body);
        return prefix + encode(all);
    }

    @Override
    public String toString() {
        return toString("");
    }
}
