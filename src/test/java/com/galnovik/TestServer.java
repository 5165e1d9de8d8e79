/*
 * Gives tests a base address for UrlFactory. The base is either a real server replacement running
 * in a child JVM and shared by the whole JVM, or a one-off in-process stub from serve that answers
 * every request alike and records each one. Call start again after serve: it stops the stub and
 * points whh.server back at the shared server.
 */
package com.galnovik;

import com.galnovik.network.UrlFactory;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Scanner;
import java.net.Socket;

/**
 * Starts the server replacement (stubs/server) once per test JVM, on a free port, and points UrlFactory's
 * setting (whh.server) at it on every call.
 */
public class TestServer {
	private static HttpServer stand;

	public static synchronized String start() throws Exception {
		// Stops any stub from serve first, so every start ends on the shared server.
		if (stand != null) {
			stand.stop(0);
			stand = null;
		}
		String url = System.getProperty("whh.test.server");
		// Already started in this JVM: reuse it and only re-point whh.server, which tests may have
		// changed.
		if (url != null) {
			System.setProperty("whh.server", url);
			return url;
		}
		int port;
		// Port 0 makes the system pick a free port; this socket closes before the child JVM binds
		// it.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("whh.server.cp"), "-Dwhh.port=" + port, "server.WhhServer")
				.inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		// Polls up to 201 times, 50 ms apart, about 10 s in all, and fails early if the child has
		// exited.
		for (int i = 0; ; i++) {
			try (Socket socket = new Socket("localhost", port)) {
				break;
			} catch (Exception e) {
				if (i == 200 || !process.isAlive()) {
					throw new IllegalStateException("server replacement did not start");
				}
				Thread.sleep(50);
			}
		}
		url = "http://localhost:" + port + "/";
		System.setProperty("whh.test.server", url);
		System.setProperty("whh.server", url);
		return url;
	}

	/** What the server holds: one action's reply, asked directly. */
	public static JSONObject call(String action, String... keyValues) throws Exception {
		start();
		try (InputStream in = new URL(UrlFactory.GetUrl("Data", action, keyValues)).openStream()) {
			// The \A delimiter makes next() return the whole body as one token.
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}

	/** Until the next start(), the app talks to a stand-in that answers every request with status 0 (see serve). */
	public static List<String> capture() throws Exception {
		return serve(new JSONObject().put("status", 0).put("info", ""));
	}

	/** Until the next start(), the app talks to a stand-in that gives every request this reply and keeps it as "METHOD address body". */
	public static synchronized List<String> serve(JSONObject reply) throws Exception {
		// Synchronized because the server's thread adds entries while the test thread reads them.
		final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
		stand = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		stand.createContext("/", ex -> {
			requests.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " "
					+ new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			byte[] body = reply.toString().getBytes("UTF-8");
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		stand.start();
		System.setProperty("whh.server", "http://127.0.0.1:" + stand.getAddress().getPort() + "/");
		return requests;
	}
}
