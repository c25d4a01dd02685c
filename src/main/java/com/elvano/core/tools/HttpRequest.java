/*
 * Posts form data over HttpURLConnection and reads a payment answer into a PayData. localUrl can
 * redirect every request to a base set as a system property.
 */
package com.elvano.core.tools;

import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {
    /**
     * Its defaults of -1, -1 and "null" mark an answer that was missing or unreadable; only
     * readPayJson fills them.
     */
    public static class PayData {
        int code = -1;
        int res = -1;
        String orderid = "null";

        public int getCode() { return code; }

        public int getRes() { return res; }

        public String getOrderid() { return orderid; }
    }

    // With -Delvano.pay.url (e.g. http://127.0.0.1:18080) the scheme and host of url are replaced by it.
    public static String localUrl(String url) {
        String base = System.getProperty("elvano.pay.url");
        if (base == null || base.isEmpty()) return url;
        // i is the first '/' after "://", so the path and query are kept and only the scheme and
        // host change. A url with no path gives the base alone.
        int i = url.indexOf('/', url.indexOf("://") + 3);
        return base + (i < 0 ? "" : url.substring(i));
    }

    // POSTs data (form encoded) and returns the answer body, or null on any failure
    public static String sendPost(String url, String data) {
        HttpURLConnection con = null;
        try {
            con = (HttpURLConnection) new URL(localUrl(url)).openConnection();
            con.setConnectTimeout(10000);
            con.setReadTimeout(10000);
            con.setDoOutput(true);
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = con.getOutputStream();
            out.write(data.getBytes("UTF-8"));
            out.close();
            // Any status other than 200 gives null without reading the body.
            if (con.getResponseCode() != 200) return null;
            InputStream in = con.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[1024];
            // Reads until read returns -1, the end of the stream.
            for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
            in.close();
            return buf.toString("UTF-8");
        } catch (Exception e) {
            com.elvano.core.handler.Logger.error("sendPost " + e);
            return null;
        } finally {
            // Runs on success, failure and early return alike.
            if (con != null) con.disconnect();
        }
    }

    // {"code":0,"res":0,"orderid":"..."}; a missing or unreadable answer gives code -1 and orderid "null"
    public static PayData readPayJson(String json) {
        PayData pay = new PayData();
        if (json == null) return pay;
        try {
            JsonValue v = new JsonReader().parse(json);
            // Missing fields keep their defaults, and a parse error leaves the fields set so far.
            pay.code = v.getInt("code", -1);
            pay.res = v.getInt("res", -1);
            pay.orderid = v.getString("orderid", "null");
            // Present but null in the JSON, orderid would be null, so it is reset to "null".
            if (pay.orderid == null) pay.orderid = "null";
        } catch (Exception e) {
            com.elvano.core.handler.Logger.error("readPayJson " + e);
        }
        return pay;
    }
}
