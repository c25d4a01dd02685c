/*
 * Tests how HttpRequest reads the create-order JSON and how it posts to the pay server. A local
 * HttpServer on a free loopback port records the path and body of the request it gets and answers
 * with a chosen status and body. The "elvano.pay.url" system property points HttpRequest at that
 * server. stop clears the property and the server after each test.
 */
package com.elvano.core.tools;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;

public class HttpRequestTest {
	HttpServer server;
	/**
	 * seen[0] holds the request path and seen[1] the request body, both written by the server's
	 * handler.
	 */
	final String[] seen = new String[2];

	@After
	public void stop() {
		System.clearProperty("elvano.pay.url");
		if (server != null) server.stop(0);
	}

	@Test
	public void readsTheOrderOfTheCreateOrderAnswer() {
		// A full answer gives code 0, res 0 and the order id.
		HttpRequest.PayData pay = HttpRequest.readPayJson("{\"code\":0,\"res\":0,\"orderid\":\"A17\"}");
		assertEquals(0, pay.getCode());
		assertEquals(0, pay.getRes());
		assertEquals("A17", pay.getOrderid());
	}

	// The caller starts a purchase only on code 0, res 0 and an orderid other than "null".
	@Test
	public void noAnswerOrAnErrorPageStartsNoPurchase() {
		// No answer, an HTML error page and JSON without an order id all give an order id of the
		// string "null", and never both code 0 and res 0.
		for (String answer : new String[] { null, "<html>502 Bad Gateway</html>", "{\"code\":3}" }) {
			HttpRequest.PayData pay = HttpRequest.readPayJson(answer);
			assertFalse(answer, pay.getCode() == 0 && pay.getRes() == 0);
			assertEquals("null", pay.getOrderid());
		}
	}

	@Test
	public void postGoesToThePayHostOfTheSetting() throws Exception {
		startServer(200, "{\"code\":0,\"res\":0,\"orderid\":\"B2\"}");
		// The host in the URL is not the one reached: the request goes to the host set in the
		// property, with the same path.
		String answer = HttpRequest.sendPost("http://pay.game.example/index.php/pay/create_order?", "playerid=7&productid=2");
		// The trailing "?" of the URL is not part of the path the server sees.
		assertEquals("/index.php/pay/create_order", seen[0]);
		assertEquals("playerid=7&productid=2", seen[1]);
		assertEquals("B2", HttpRequest.readPayJson(answer).getOrderid());
	}

	@Test
	public void aFailedRequestGivesNoAnswer() throws Exception {
		startServer(500, "{\"code\":0,\"res\":0,\"orderid\":\"C3\"}");
		// A 500 status gives null even though the body is valid JSON.
		assertNull(HttpRequest.sendPost("http://pay.game.example/index.php/pay/create_order?", "playerid=7&productid=1"));
	}

	void startServer(final int status, final String body) throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) {
				try {
					seen[0] = ex.getRequestURI().getPath();
					InputStream in = ex.getRequestBody();
					ByteArrayOutputStream b = new ByteArrayOutputStream();
					// Reads the body one byte at a time until read returns -1.
					for (int c; (c = in.read()) >= 0; ) b.write(c);
					seen[1] = b.toString("UTF-8");
					byte[] out = body.getBytes("UTF-8");
					// The length given is the exact body length, so the client reads the whole
					// body.
					ex.sendResponseHeaders(status, out.length);
					ex.getResponseBody().write(out);
				} catch (Exception e) {
					throw new RuntimeException(e);
				} finally {
					// Closing in finally ends the exchange even if reading or writing failed, so
					// the client is not left waiting.
					ex.close();
				}
			}
		});
		server.start();
		System.setProperty("elvano.pay.url", "http://127.0.0.1:" + server.getAddress().getPort());
	}
}
