package com.galnovik;

import com.galnovik.network.UrlFactory;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Scanner;
import java.net.Socket;

/**
 * Starts the server replacement (stubs/server) once per test JVM, on a free port, and points UrlFactory's
 * setting (whh.server) at it on every call.
 */
public class TestServer {

	public static synchronized String start() throws Exception {
		String url = System.getProperty("whh.test.server");
		if (url != null) {
			System.setProperty("whh.server", url);
			return url;
		}
		int port;
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		final Process process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("whh.server.cp"), "-Dwhh.port=" + port, "server.WhhServer")
				.inheritIO().start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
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
			return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
		}
	}
}
