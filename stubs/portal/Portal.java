// Stand-in for the portal server the app reads its content from: answers every request from site.json
// beside this file (directory portal.dir) on 127.0.0.1, port portal.port (80 by default).
package portal;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.Predicate;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Portal {
	/** TypeEntity's fields: what an item carries in an answer. */
	private static final String[] FIELDS = { "type", "title", "url", "imgSrc", "brief", "timestamp" };
	/** The receivers of posts, by path, and the kind each keeps. */
	private static final Map<String, String> POSTS = Map.of("/ExampleService/app/app-client!save.action", "deviceInfo",
			"/ExampleService/feedback", "feedback", "/voiceData/servlet/VoiceDataServlet", "voice");
	private static final Map<String, List<String>> RECEIVED = new ConcurrentHashMap<>();
	private static Path dir;
	private static JSONObject site;
	private static HttpServer server;

	/** Loads the site and starts serving it once; a port already taken is logged and left alone. */
	public static synchronized void start() {
		if (server != null) {
			return;
		}
		int port = Integer.getInteger("portal.port", 80);
		try {
			dir = Paths.get(System.getProperty("portal.dir", "stubs/portal"));
			site = new JSONObject(new String(Files.readAllBytes(dir.resolve("site.json")), UTF_8));
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		} catch (Exception e) {
			System.err.println("portal: not started on port " + port + ": " + e);
			return;
		}
		server.createContext("/", x -> {
			try {
				answer(x);
			} catch (Exception e) {
				e.printStackTrace();
				x.close();
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	/** The loaded site data (columns, tabs, items, version); a test may change it. */
	public static JSONObject site() {
		return site;
	}

	/** What was posted to one kind of receiver ("deviceInfo", "feedback", "voice"): each post's fields as a JSON object. */
	public static List<String> received(String kind) {
		return RECEIVED.computeIfAbsent(kind, k -> new CopyOnWriteArrayList<>());
	}

	private static void answer(HttpExchange x) throws Exception {
		String path = x.getRequestURI().getPath();
		String type = x.getRequestHeaders().getFirst("Content-Type");
		byte[] body = x.getRequestBody().readAllBytes();
		Map<String, String> p = form(x.getRequestURI().getRawQuery());
		if (type != null && type.startsWith("multipart/")) {
			multipart(new String(body, ISO_8859_1), type.substring(type.indexOf("boundary=") + 9), p);
		} else {
			p.putAll(form(new String(body, ISO_8859_1)));
		}
		String action = path.equals("/eportal/ui") ? String.valueOf(p.get("action")) : "";
		Path file = dir.resolve(path.substring(1));
		JSONObject out = null;
		if (action.equals("GetHomeBTM")) {
			out = new JSONObject().put("show", site.get("show")).put("items", site.get("tabs"));
		} else if (action.equals("GetAppHome")) {
			out = list(items(o -> true));
		} else if (action.equals("GetSearchData")) {
			String q = p.get("q");
			List<JSONObject> found = items(o -> o.optString("title").contains(q) || o.optString("brief").contains(q));
			for (JSONObject o : found) {
				o.put("title", o.getString("title").replace(q, "<b>" + q + "</b>"));
				o.put("brief", o.getString("brief").replace(q, "<b>" + q + "</b>"));
			}
			out = list(page(found, p.get("p"), p.get("ps")));
		} else if (action.equals("PushAppData")) {
			long t = Long.parseLong(p.get("timeStamp"));
			out = list(items(o -> o.optLong("timestamp") > t));
		} else if (action.equals("GetVersionByAppOs") || path.equals("/ExampleService/version")) {
			out = site.getJSONObject("version");
		} else if (path.startsWith("/column/")) {
			String id = path.substring(8);
			JSONArray columns = site.getJSONArray("columns");
			for (int i = 0; i < columns.length(); i++) {
				JSONObject c = columns.getJSONObject(i);
				if (c.getString("id").equals(id)) {
					out = list(page(items(o -> o.optJSONArray("columns").toString().contains('"' + id + '"')),
							p.get("pageNo"), p.get("pageSize")))
							.put("headerShow", c.get("headerShow")).put("headerName", c.get("title"));
				}
			}
		} else if (POSTS.containsKey(path)) {
			out = new JSONObject(p);
			received(POSTS.get(path)).add(out.toString());
			out.put("result", "ok");
		} else if (path.startsWith("/article/")) {
			for (JSONObject o : items(o -> o.optString("url").endsWith(path))) {
				send(x, 200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"><title>" + o.get("title")
						+ "</title></head><body><h1>" + o.get("title") + "</h1><p>" + o.get("brief") + "</p></body></html>").getBytes(UTF_8));
				return;
			}
		} else if ((path.startsWith("/images/") || path.startsWith("/files/")) && Files.isRegularFile(file)) {
			byte[] b = Files.readAllBytes(file);
			String range = x.getRequestHeaders().getFirst("Range");
			type = path.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
			if (range == null) {
				send(x, 200, type, b);
			} else {
				// bytes=a-b or bytes=a-, the end clamped to the file
				String[] ab = range.substring(6).split("-", -1);
				int from = Integer.parseInt(ab[0]);
				int to = ab[1].isEmpty() ? b.length - 1 : Math.min(b.length - 1, Integer.parseInt(ab[1]));
				x.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + b.length);
				send(x, 206, type, Arrays.copyOfRange(b, from, to + 1));
			}
			return;
		}
		if (out == null) {
			send(x, 404, "text/plain", "not found".getBytes(UTF_8));
		} else {
			send(x, 200, "application/json; charset=utf-8", out.toString().getBytes(UTF_8));
		}
	}

	/** The site's items that keep passes, newest first, each with TypeEntity's fields only. */
	private static List<JSONObject> items(Predicate<JSONObject> keep) throws JSONException {
		JSONArray a = site.getJSONArray("items");
		List<JSONObject> l = new ArrayList<>();
		for (int i = 0; i < a.length(); i++) {
			if (keep.test(a.getJSONObject(i))) {
				l.add(new JSONObject(a.getJSONObject(i), FIELDS));
			}
		}
		l.sort(Comparator.comparingLong(o -> -o.optLong("timestamp")));
		return l;
	}

	/** Page no (1-based) of the given size. */
	private static List<JSONObject> page(List<JSONObject> l, String no, String size) {
		int s = Integer.parseInt(size);
		int from = Math.min(l.size(), (Integer.parseInt(no) - 1) * s);
		return l.subList(from, Math.min(l.size(), from + s));
	}

	private static JSONObject list(List<JSONObject> items) throws JSONException {
		return new JSONObject().put("items", new JSONArray(items));
	}

	/** A url-encoded query or form (UTF-8). */
	private static Map<String, String> form(String s) {
		Map<String, String> m = new HashMap<>();
		for (String kv : String.valueOf(s).split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) {
				m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
			}
		}
		return m;
	}

	/** Puts the parts of a multipart body (read as ISO-8859-1) into p: a text part's value, a file part's byte count. */
	private static void multipart(String body, String boundary, Map<String, String> p) {
		for (String part : body.split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h > 0) {
				String head = part.substring(0, h);
				String data = part.substring(h + 4, part.length() - 2);
				p.put(head.replaceFirst("(?s).*? name=\"([^\"]*)\".*", "$1"), head.contains("filename=")
						? String.valueOf(data.length()) : new String(data.getBytes(ISO_8859_1), UTF_8));
			}
		}
	}

	private static void send(HttpExchange x, int code, String type, byte[] b) throws IOException {
		x.getResponseHeaders().set("Content-Type", type);
		x.sendResponseHeaders(code, b.length);
		x.getResponseBody().write(b);
		x.close();
	}
}
