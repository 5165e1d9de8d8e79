// Replacement of the app's server for this project (not the real server): one request's parameters,
// its uploaded file and the Host it was sent to.
package server;

import com.sun.net.httpserver.HttpExchange;

import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

final class Req {
	private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");

	final Map<String, String> params = new HashMap<>();
	byte[] file;
	String host;

	/** A parameter's text; a missing one, "" and "null" all give "". */
	String s(String key) {
		String v = params.get(key);
		return v == null || v.equals("null") ? "" : v;
	}

	/** A whole-number parameter, 0 when it is not one. */
	int i(String key) {
		try {
			return Integer.parseInt(s(key).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** A decimal parameter (coordinates), 0 when it is not one. */
	double d(String key) {
		try {
			double v = Double.parseDouble(s(key).trim());
			return Double.isFinite(v) ? v : 0;
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** All parameters as text, as s() gives them. */
	JSONObject asJson() {
		JSONObject o = new JSONObject();
		for (String k : params.keySet())
			o.put(k, s(k));
		return o;
	}

	/** The page asked for, counted from 1. */
	int page() {
		return Math.max(1, i("pageindex"));
	}

	static Req parse(HttpExchange ex) throws IOException {
		Req r = new Req();
		String host = ex.getRequestHeaders().getFirst("Host");
		r.host = host == null || host.isEmpty() ? "localhost:" + ex.getLocalAddress().getPort() : host;
		r.form(ex.getRequestURI().getRawQuery());
		byte[] body = ex.getRequestBody().readAllBytes();
		String type = ex.getRequestHeaders().getFirst("Content-Type"), lower = type == null ? "" : type.toLowerCase();
		if (lower.startsWith("multipart/"))
			r.multipart(body, type);
		else if (lower.startsWith("image/") || lower.startsWith("application/octet-stream"))
			r.file = body;
		else
			r.form(new String(body, UTF_8));
		return r;
	}

	private void form(String query) {
		if (query == null || query.isEmpty())
			return;
		for (String kv : query.split("&")) {
			int eq = kv.indexOf('=');
			if (eq < 0)
				params.put(decode(kv), "");
			else
				params.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
		}
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	/** Text parts become parameters; the first file part, whatever its field name, becomes the file. */
	private void multipart(byte[] body, String type) {
		int b = type.toLowerCase().indexOf("boundary=");
		if (b < 0)
			return;
		String boundary = type.substring(b + 9).split(";")[0].trim().replace("\"", "");
		// ISO-8859-1 maps each byte to one char, so the bytes come back unchanged.
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int end = part.indexOf("\r\n\r\n");
			if (end < 0)
				continue;
			String head = part.substring(0, end), data = part.substring(end + 4);
			if (data.endsWith("\r\n"))
				data = data.substring(0, data.length() - 2);
			Matcher name = NAME.matcher(head);
			if (head.contains("filename=")) {
				if (file == null)
					file = data.getBytes(ISO_8859_1);
			} else if (name.find())
				params.put(name.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
		}
	}
}
