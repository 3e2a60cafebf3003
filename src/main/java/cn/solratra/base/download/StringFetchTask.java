/*
 * Runs one HTTP string request in the background, choosing HttpClient.get or HttpClient.post by
 * the request's method, and stores a non-null reply back into the HttpRequest. doInBackground
 * returns Boolean true only when a reply was stored.
 */
package cn.solratra.base.download;

import android.os.AsyncTask;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

/**
 * 字符串获取异步任务类
 *
 */
public final class StringFetchTask extends AsyncTask {
	/**
	 * 请求参数
	 */
	private HttpRequest request = null;
	/**
	 * 服务提供者
	 */
	private ServiceProvider services = null;

	/**
	 * 构造函数
	 *
	 * @param requestData 请求参数
	 * @param services    服务提供者
	 */
	public StringFetchTask(HttpRequest requestData, ServiceProvider services) {
		this.request = requestData;
		this.services = services;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		AppLog.debug("BaseLib", "in doInBackground, url = " + request.getUrl());
		boolean ret = false;
		//字符串对象
		String strReturn = null;
		//判断网址是否为空
		if (StringUtils.isNotEmpty(request.getUrl())) {
			if (request.getMethod() == HttpRequest.GET) {
				strReturn = HttpClient.get(request.getUrl(), request.getHeaders(), services);
			} else {
				strReturn = HttpClient.post(request.getUrl(), request.getBody(), request.getHeaders(), services);
			}
			//如果返回数据不为null
			if (strReturn != null) {
				request.setResponse(strReturn);
				ret = true;
			}
		}
		// release runs on every path and comes after setResponse, so any reply is already stored
		// when it is called.
		request.release();
		AppLog.debug("BaseLib", "out doInBackground, result = " + request.getContent());
		return ret;
	}
}
