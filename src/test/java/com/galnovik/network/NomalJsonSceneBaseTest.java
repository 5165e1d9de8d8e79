/*
 * Each test sets the body a local server will return, runs a GetSplashPosterScene with this class
 * as its callback, and waits on the main looper for the callback. The fields record which callback
 * came and with what. The server answers every path with the same body, and whh.server points the
 * app at it only for the test.
 */
package com.galnovik.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnovik.logic.GetSplashPosterScene;
import com.galnovik.model.GetSplashPosterItems;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

/**
 * A scene of the app against a local HTTP server: which callback each reply leads to.
 */
@RunWith(RobolectricTestRunner.class)
public class NomalJsonSceneBaseTest implements OnSceneCallBack {
	HttpServer server;
	/**
	 * Volatile because the server's thread reads it after the test thread sets it.
	 */
	volatile String reply;
	boolean called;
	Object data;
	int status;
	String info;
	NetSceneBase scene;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = reply.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		System.setProperty("whh.server", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
	}

	@After
	public void tearDown() {
		server.stop(0);
		// Cleared so that later tests fall back to UrlFactory's default base.
		System.clearProperty("whh.server");
	}

	@Test
	public void status1GoesToOnSuccessWithTheFilledItem() throws Exception {
		// The body begins with a byte order mark, and the reply still parses.
		GetSplashPosterScene poster = run("\uFEFF{\"status\":1,\"info\":\"\",\"pic\":\"a.jpg\",\"title\":\"黄骅\"}");
		assertEquals(1, status);
		assertEquals("黄骅", ((GetSplashPosterItems) data).title);
		assertSame(poster, scene);
	}

	@Test
	public void otherStatusGoesToOnFailedWithTheServersInfo() throws Exception {
		run("{\"status\":0,\"info\":\"没有海报\"}");
		assertEquals(0, status);
		assertEquals("没有海报", info);
	}

	@Test
	public void unparsableBodyIsStatusMinus1() throws Exception {
		run("<html>error</html>");
		assertEquals(-1, status);
		assertEquals(NetSceneBase.PARSE_ERROR, info);
	}

	/** Runs the scene and idles the main looper until its callback arrives. */
	private GetSplashPosterScene run(String body) throws Exception {
		reply = body;
		GetSplashPosterScene poster = new GetSplashPosterScene();
		poster.doScene(this);
		long end = System.currentTimeMillis() + 20000;
		// The sleeps give the scene's worker thread time, idling runs the callback it posted, and
		// the wait is capped at 20 s of real time.
		while (!called && System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue("no callback", called);
		return poster;
	}

	public void OnSuccess(Object data, NetSceneBase scene) {
		this.data = data;
		// Success records status 1 and no info.
		received(1, null, scene);
	}

	public void OnFailed(int status, String info, NetSceneBase scene) {
		received(status, info, scene);
	}

	private void received(int status, String info, NetSceneBase scene) {
		// Callbacks must arrive on the main thread, which the scene reaches through the main
		// looper.
		assertSame(Looper.getMainLooper().getThread(), Thread.currentThread());
		called = true;
		this.status = status;
		this.info = info;
		this.scene = scene;
	}
}
