package backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which cannot be had here: a loopback HTTP server that keeps
 * real state in a Store, seeded from seed.json beside it. The app reaches it through the JVM's
 * HTTP proxy (http.proxyHost/http.proxyPort), so every host the app names lands here and is told
 * apart by path. Replies follow the app's wire rules: a JSON object with code (0 ok), msg and
 * data. Run it alone with: java backend.Backend PORT
 */
public class Backend {
	public interface Endpoint {
		Object handle(Request request) throws Exception;
	}

	public final Store store;
	private final HttpServer server;
	private final Map<String, Endpoint> endpoints = new HashMap<String, Endpoint>();
	private final Gson gson = new Gson();

	public Backend(int port) throws IOException {
		store = new Store();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> serve(exchange));
		Endpoints.register(this);
		Home.register(this);
		Checkout.register(this);
		Orders.register(this);
		Mine.register(this);
		Shares.register(this);
	}

	void on(String path, Endpoint endpoint) {
		endpoints.put(path, endpoint);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	/** Starts on a free port and points this JVM's HTTP traffic at it. */
	public static Backend startLocal() throws IOException {
		Backend backend = new Backend(0);
		backend.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.port()));
		return backend;
	}

	public static void main(String[] args) throws IOException {
		Backend backend = new Backend(Integer.parseInt(args[0]));
		backend.start();
		System.out.println("backend stand-in on 127.0.0.1:" + backend.port());
	}

	/** One request as the app sent it: its json parameter or body, form fields, files, session. */
	public static class Request {
		public String method;
		public String host;
		public String path;
		public final Map<String, String> params = new LinkedHashMap<String, String>();
		public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
		public JsonElement body;
		public String userId;
		public Store.Account account;

		/** The request's JSON object: the json parameter, or the raw body. */
		public JsonObject json() {
			if (params.containsKey("json")) {
				return JsonParser.parseString(params.get("json")).getAsJsonObject();
			}
			return body != null && body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
		}
	}

	/** A reply object: code, msg and data. */
	public static Map<String, Object> reply(int code, String msg, Object data) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("code", code);
		reply.put("msg", msg);
		reply.put("data", data);
		return reply;
	}

	public static Map<String, Object> ok(Object data) {
		return reply(0, "ok", data);
	}

	private void serve(HttpExchange exchange) throws IOException {
		byte[] out;
		int status = 200;
		try {
			Request request = parse(exchange);
			System.out.println("[backend] " + request.method + " " + request.host + "/" + request.path);
			Endpoint endpoint = endpoints.get(request.host + "/" + request.path);
			if (endpoint == null) {
				endpoint = endpoints.get(request.path);
			}
			if (endpoint == null && request.path.contains("/")) {
				// A path that ends in an id or a file name: "parent/*", the last segment as "id".
				endpoint = endpoints.get(request.path.substring(0, request.path.lastIndexOf('/')) + "/*");
				request.params.put("id", request.path.substring(request.path.lastIndexOf('/') + 1));
			}
			Store.Account named = request.userId == null ? null : store.accounts.get(request.userId);
			if (request.userId != null && request.account == null && named != null && named.token != null) {
				// The account signed in again elsewhere, so this token is no longer its session.
				out = gson.toJson(reply(105, "logged in elsewhere", null)).getBytes(StandardCharsets.UTF_8);
			} else if (request.userId != null && request.account == null) {
				// No such user, or the session was logged out.
				status = 401;
				out = gson.toJson(reply(401, "unauthorized", null)).getBytes(StandardCharsets.UTF_8);
			} else if (endpoint == null) {
				status = 404;
				out = gson.toJson(reply(404, "no such endpoint: " + request.path, null)).getBytes(StandardCharsets.UTF_8);
			} else {
				Object result = endpoint.handle(request);
				if (result == null) {
					// The endpoint holds nothing under that name.
					status = 404;
					result = reply(404, "not found: " + request.path, null);
				}
				out = result instanceof byte[] ? (byte[]) result
						: (result instanceof String ? (String) result : gson.toJson(result)).getBytes(StandardCharsets.UTF_8);
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = gson.toJson(reply(500, String.valueOf(e.getMessage()), null)).getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", out.length > 0 && out[0] == '<' ? "text/html; charset=utf-8"
				: "application/json; charset=utf-8");
		exchange.sendResponseHeaders(status, out.length);
		OutputStream os = exchange.getResponseBody();
		os.write(out);
		os.close();
	}

	private Request parse(HttpExchange exchange) throws IOException {
		Request request = new Request();
		URI uri = exchange.getRequestURI();
		request.method = exchange.getRequestMethod();
		request.host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
		request.path = uri.getPath().replaceFirst("^/", "");
		form(uri.getRawQuery(), request.params);
		byte[] body = readAll(exchange.getRequestBody());
		String contentType = String.join(";", exchange.getRequestHeaders().getOrDefault("Content-Type", java.util.Collections.<String>emptyList()));
		if (contentType.contains("multipart/form-data")) {
			multipart(body, contentType.replaceFirst(".*boundary=([^;,]*).*", "$1"), request);
		} else if (body.length > 0) {
			String text = new String(body, StandardCharsets.UTF_8).trim();
			if (text.startsWith("{") || text.startsWith("[")) {
				request.body = JsonParser.parseString(text);
			} else {
				form(text, request.params);
			}
		}
		request.userId = exchange.getRequestHeaders().getFirst("userId");
		request.account = store.session(request.userId, exchange.getRequestHeaders().getFirst("userToken"));
		return request;
	}

	private static void form(String raw, Map<String, String> into) {
		if (raw == null || raw.isEmpty()) {
			return;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				try {
					into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"),
							URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				} catch (java.io.UnsupportedEncodingException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}

	/** Splits a multipart body into form fields and files (parts with a filename). */
	private static void multipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
			int split = part.indexOf("\r\n\r\n");
			if (split < 0) {
				continue;
			}
			String head = part.substring(0, split);
			String content = part.substring(split + 4).replaceFirst("\r\n$", "");
			String name = head.replaceFirst("(?s).*?[; ]name=\"([^\"]*)\".*", "$1");
			if (head.contains("filename=")) {
				request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				request.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = in.read(buf)) != -1) {
			bytes.write(buf, 0, len);
		}
		return bytes.toByteArray();
	}

	static List<JsonElement> list(JsonElement array) {
		List<JsonElement> list = new java.util.ArrayList<JsonElement>();
		array.getAsJsonArray().forEach(list::add);
		return list;
	}
}
