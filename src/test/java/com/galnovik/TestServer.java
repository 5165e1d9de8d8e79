package com.galnovik;

import java.io.File;
import java.net.ServerSocket;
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
				.redirectOutput(new File("target/server.log")).redirectErrorStream(true).start();
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		for (int i = 0; ; i++) {
			try (Socket socket = new Socket("localhost", port)) {
				break;
			} catch (Exception e) {
				if (i == 200 || !process.isAlive()) {
					throw new IllegalStateException("server replacement did not start, see target/server.log");
				}
				Thread.sleep(50);
			}
		}
		url = "http://localhost:" + port + "/";
		System.setProperty("whh.test.server", url);
		System.setProperty("whh.server", url);
		return url;
	}
}
