// Stand-in for FlyCode's Curl: a plain HTTP GET of the URL's host through the given host and port.
package com.torlalio.flycode.net;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class Curl {
    private final String url;
    private final String host;
    private final int port;
    private String result = "not started";

    public Curl(String url, boolean useHttps, boolean followRedirects, String host, int port) {
        this.url = url;
        this.host = host;
        this.port = port;
    }

    public void start() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(host, port), 5000);
            s.setSoTimeout(5000);
            OutputStream out = s.getOutputStream();
            out.write(("GET / HTTP/1.0\r\nHost: " + url + "\r\n\r\n").getBytes("UTF-8"));
            out.flush();
            result = new BufferedReader(new InputStreamReader(s.getInputStream(), "UTF-8")).readLine();
        } catch (Exception e) {
            result = "error: " + e;
        } finally {
            try {
                s.close();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public String toString() {
        return "Curl " + url + " via " + host + ":" + port + " -> " + result;
    }
}
