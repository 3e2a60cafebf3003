/*
 * Runs one blocking HTTP exchange per call. open() applies the proxy from NetworkUtils and
 * 30-second connect and read timeouts. request() then adds headers, optionally writes a UTF-8
 * body, and reads the whole response as UTF-8 text. Any IOException, including an error status
 * raised by getInputStream(), is logged and becomes null, and the connection is always
 * disconnected. Because calls block, they belong off the UI thread.
 */
package cn.solratra.base.download;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.util.Map;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.util.AppLog;

/**
 * HTTP 客户端，返回内容为字符串，失败时返回 null
 */
public final class HttpClient {
	/**
	 * 超时设定
	 */
	private static int timeoutMs = 30000;

	public static String get(String url, Map<String, String> headers, ServiceProvider services) {
		return request(url, null, headers, services);
	}

	public static String post(String url, String body, Map<String, String> headers, ServiceProvider services) {
		// A null body becomes empty so that post still writes one; with setDoOutput(true),
		// HttpURLConnection sends a POST.
		return request(url, body == null ? "" : body, headers, services);
	}

	/**
	 * 按代理设置打开连接（同 DownloadTask）
	 */
	static HttpURLConnection open(String url, ServiceProvider services) throws IOException {
		Proxy proxy = NetworkUtils.getProxy(services);
		URL parsed = new URL(url);
		// A null proxy means openConnection() without one, which follows the JVM's default proxy
		// settings.
		HttpURLConnection conn = (HttpURLConnection) (proxy != null ? parsed.openConnection(proxy) : parsed.openConnection());
		conn.setConnectTimeout(timeoutMs);
		conn.setReadTimeout(timeoutMs);
		return conn;
	}

	private static String request(String url, String body, Map<String, String> headers, ServiceProvider services) {
		HttpURLConnection conn = null;
		try {
			conn = open(url, services);
			if (headers != null) {
				for (Map.Entry<String, String> header : headers.entrySet()) {
					conn.setRequestProperty(header.getKey(), header.getValue());
				}
			}
			// Headers must already be set here, because getOutputStream() connects.
			if (body != null) {
				conn.setDoOutput(true);
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes("UTF-8"));
				out.close();
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream content = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			for (int read; (read = in.read(buf)) != -1;) {
				content.write(buf, 0, read);
			}
			in.close();
			return content.toString("UTF-8");
		} catch (IOException e) {
			AppLog.error("BaseLib", "Exception: " + e.toString());
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
