/*
 * Carries one request's state between threads. The fetching thread stores the response and then
 * calls release(), while RequestWaitThread polls isReleased(). Both fields are volatile, so a
 * reader that sees released as true also sees the content written before it; this is why
 * setResponse must come before release.
 */
package cn.solratra.base.download;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求类，保存请求参数与返回内容。
 * 获取任务的线程、等待线程和UI线程共用同一对象。
 */
public final class HttpRequest {
	/**
	 * GET 请求（默认且唯一的方式）
	 */
	public static final int GET = 1;

	private volatile String url = "";
	private volatile String content = null;
	private volatile boolean released = false;
	private final Map<String, String> headers = new HashMap<String, String>();

	public final String getUrl() {
		return url;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final int getMethod() {
		return GET;
	}

	public final Map<String, String> getHeaders() {
		return headers;
	}

	/**
	 * Always null: these requests carry no body.
	 */
	public final String getBody() {
		return null;
	}

	public final void setResponse(String response) {
		this.content = response;
	}

	/**
	 * @return 返回内容，请求失败时为 null
	 */
	public final String getContent() {
		return content;
	}

	/**
	 * 请求结束（成功或失败），保留返回内容
	 */
	public final void release() {
		released = true;
	}

	public final boolean isReleased() {
		return released;
	}
}
