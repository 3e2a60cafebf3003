/*
 * 替身服务器（stand-in）：代替应用按固定网址访问的服务器，即配置服务器（appconfig.example/config/）、
 * 升级服务器（appmaker.example/update/）、广告服务器（adserver.example/ad/）和 APK 下载（/apk/文件名）。按 Host 头和路径分派，
 * 回答由 stubs/data/ 下的数据文件和请求参数算出。应用保留原网址，运行时把 JVM 的
 * http.proxyHost/http.proxyPort 指向本服务器（127.0.0.1）。
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Each request goes through handle, which drops any port from the Host header, decodes the query
 * into a map (a pair with no "=" or no name is skipped, and a repeated name keeps its last value)
 * and routes by host and path prefix. The data files are read again on every request through load,
 * so edits under the data directory take effect without a restart. section and config pick keys by
 * prefix and strip it, and json writes them out. send answers 404 for a null body and 200 with no
 * body for an empty one, and handle closes the exchange in a finally block after every route.
 */
public final class StubServer {
	/**
	 * 数据目录，可由系统属性 stubserver.data 指定
	 */
	static File data = new File(System.getProperty("stubserver.data", "stubs/data"));

	/**
	 * 在 127.0.0.1 的指定端口（0 为任一空闲端口）启动
	 */
	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("stub server on 127.0.0.1:" + server.getAddress().getPort());
	}

	static void handle(HttpExchange exchange) throws IOException {
		String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "");
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		try {
			if (host.equals("appconfig.example") && path.startsWith("/config/")) {
				send(exchange, "application/json", config(query, path.startsWith("/config/array/")));
			} else if (host.equals("appmaker.example") && path.startsWith("/update/")) {
				send(exchange, "application/json", update(query));
			} else if (host.equals("adserver.example") && path.startsWith("/ad/")) {
				ad(exchange, path.substring(4), query);
			} else if (path.startsWith("/apk/")) {
				File file = new File(new File(data, "apk"), new File(path).getName());
				send(exchange, "application/vnd.android.package-archive", file.isFile() ? Files.readAllBytes(file.toPath()) : null);
			} else {
				send(exchange, "text/plain", null);
			}
		} finally {
			exchange.close();
		}
	}

	/**
	 * 该 sid/cid 的开关（config.properties 中 "sid.cid.开关名"），config/array/ 下为只含该对象的 JSON 数组；没有配置时回答为空
	 */
	static byte[] config(Map<String, String> query, boolean array) throws IOException {
		Properties switches = load("config.properties");
		String prefix = query.get("sid") + "." + query.get("cid") + ".";
		Map<String, String> answer = new HashMap<String, String>();
		for (String name : switches.stringPropertyNames()) {
			if (name.startsWith(prefix)) {
				answer.put(name.substring(prefix.length()), switches.getProperty(name));
			}
		}
		if (array && !answer.isEmpty()) {
			return ("[" + new String(json(answer), StandardCharsets.UTF_8) + "]").getBytes(StandardCharsets.UTF_8);
		}
		return answer.isEmpty() ? new byte[0] : json(answer);
	}

	/**
	 * vCode 低于数据中的 latestVersion 时回答 needUpdate 1 和升级策略（"cid.键" 为该 cid 另给的值），否则 needUpdate 0
	 */
	static byte[] update(Map<String, String> query) throws IOException {
		Properties strategy = load("update.properties");
		int latest = Integer.parseInt(strategy.getProperty("latestVersion"));
		Map<String, String> answer = new HashMap<String, String>();
		if (Integer.parseInt(query.getOrDefault("vCode", "0")) < latest) {
			for (String name : strategy.stringPropertyNames()) {
				if (!name.contains(".")) {
					answer.put(name, strategy.getProperty(name));
				}
			}
			answer.putAll(section(strategy, query.get("cid") + "."));
			answer.remove("latestVersion");
			answer.put("needUpdate", "1");
		} else {
			answer.put("needUpdate", "0");
		}
		return json(answer);
	}

	/**
	 * 广告服务器：config.jsp 为 ad/config.properties 的设置；banner.jsp 为所问渠道（sid.cid）的广告列表，
	 * 取自 ad/banner.properties；list.jsp 为该渠道的下载列表页，page.jsp?id= 为该广告的落地页，
	 * 都链接广告的 APK（带 adid 和 appname）；img/ 下为广告图片
	 */
	static void ad(HttpExchange exchange, String page, Map<String, String> query) throws IOException {
		Properties ads = load("ad/banner.properties");
		if (page.equals("config.jsp")) {
			send(exchange, "application/json", json(section(load("ad/config.properties"), "")));
		} else if (page.equals("banner.jsp")) {
			StringBuilder list = new StringBuilder("[");
			for (String id : channel(ads, query)) {
				Map<String, String> ad = section(ads, id + ".");
				ad.remove("apk");
				ad.put("id", id);
				list.append(list.length() > 1 ? "," : "").append(new String(json(ad), StandardCharsets.UTF_8));
			}
			send(exchange, "application/json", list.append(']').toString().getBytes(StandardCharsets.UTF_8));
		} else if (page.equals("list.jsp") || (page.equals("page.jsp") && ads.getProperty(query.get("id") + ".apk") != null)) {
			StringBuilder html = new StringBuilder("<html><body><ul>");
			for (String id : page.equals("list.jsp") ? channel(ads, query) : Collections.singletonList(query.get("id"))) {
				String name = ads.getProperty(id + ".app_name", "");
				html.append("<li><a href=\"http://adserver.example/apk/").append(ads.getProperty(id + ".apk")).append("?adid=").append(id)
						.append("&appname=").append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append("\">").append(name).append("</a></li>");
			}
			send(exchange, "text/html; charset=utf-8", html.append("</ul></body></html>").toString().getBytes(StandardCharsets.UTF_8));
		} else if (page.startsWith("img/")) {
			File file = new File(new File(data, "ad/img"), new File(page).getName());
			send(exchange, "image/png", file.isFile() ? Files.readAllBytes(file.toPath()) : null);
		} else {
			send(exchange, "text/plain", null);
		}
	}

	/**
	 * 渠道投放的广告id（"channel.sid.cid"），没有时为空
	 */
	static List<String> channel(Properties ads, Map<String, String> query) {
		String ids = ads.getProperty("channel." + query.get("sid") + "." + query.get("cid"), "");
		return ids.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(ids.split(","));
	}

	/**
	 * 以 prefix 开头的各项，去掉 prefix
	 */
	static Map<String, String> section(Properties props, String prefix) {
		Map<String, String> values = new HashMap<String, String>();
		for (String name : props.stringPropertyNames()) {
			if (name.startsWith(prefix)) {
				values.put(name.substring(prefix.length()), props.getProperty(name));
			}
		}
		return values;
	}

	static Properties load(String name) throws IOException {
		Properties props = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(new File(data, name)), StandardCharsets.UTF_8)) {
			props.load(in);
		}
		return props;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return params;
	}

	/**
	 * JSON 对象：整数原样输出，其余为字符串
	 */
	static byte[] json(Map<String, String> values) {
		StringBuilder out = new StringBuilder("{");
		for (Map.Entry<String, String> entry : values.entrySet()) {
			String value = entry.getValue();
			out.append(out.length() > 1 ? "," : "").append('"').append(entry.getKey()).append("\":")
					.append(value.matches("-?\\d+") ? value : "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"");
		}
		return out.append('}').toString().getBytes(StandardCharsets.UTF_8);
	}

	/**
	 * body 为 null 时回答 404；带 Content-Length
	 */
	static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
			return;
		}
		exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
