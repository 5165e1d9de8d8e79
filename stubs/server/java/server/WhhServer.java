// Replacement of the app's server for this project (not the real server): HTTP plumbing and routing.
// Start from the repo root:  java -cp <classes>:<org.json jar> server.WhhServer
// Settings (system properties): whh.port (default 8099), whh.seed (default stubs/server/seed.json).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import static java.nio.charset.StandardCharsets.UTF_8;

public class WhhServer {
	static final String PICS = "/upload/server/";

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("whh.port", 8099);
		File seed = new File(System.getProperty("whh.seed", "stubs/server/seed.json"));
		Store store = new Store(seed);
		HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", ex -> handle(store, ex));
		http.start();
		System.out.println("WhhServer listening on port " + port + ", seed " + seed);
	}

	/** /upload/server/{name} serves a picture; /{Data|data}/{action} runs an action; replies are JSON with HTTP 200. */
	static void handle(Store store, HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			if (path.startsWith(PICS)) {
				String name = path.substring(PICS.length());
				byte[] pic = store.picture(name);
				if (pic == null)
					send(ex, 404, "text/plain", new byte[0]);
				else
					send(ex, 200, name.toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg", pic);
				return;
			}
			String[] seg = path.split("/");
			JSONObject reply;
			try {
				reply = seg.length == 3 && seg[1].equalsIgnoreCase("data") ? store.call(seg[2], Req.parse(ex))
						: Store.fail("未知操作");
			} catch (Exception e) {
				e.printStackTrace();
				reply = Store.fail("服务器错误");
			}
			send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		if (body.length > 0)
			try (OutputStream out = ex.getResponseBody()) {
				out.write(body);
			}
	}
}
