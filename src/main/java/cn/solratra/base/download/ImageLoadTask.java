/*
 * Fetches one image off the UI thread. It opens the holder's name as a URL through
 * HttpClient.open, so it shares that proxy and timeout, decodes the stream straight into the
 * holder, and returns nothing. markLoaded() runs after both success and IOException, and after
 * setBitmap, so waiters are never left pending. A stream that BitmapFactory cannot decode stores
 * null.
 */
package cn.solratra.base.download;

import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.util.AppLog;

/**
 * 图片加载异步任务类，按 holder 的名称（网址）取得位图；无论成败都标记为已加载
 */
public final class ImageLoadTask extends AsyncTask {
	private final ImageHolder holder;
	private final ServiceProvider services;

	public ImageLoadTask(ImageHolder holder, ServiceProvider services) {
		this.holder = holder;
		this.services = services;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			HttpURLConnection conn = HttpClient.open(holder.getName(), services);
			InputStream in = conn.getInputStream();
			holder.setBitmap(BitmapFactory.decodeStream(in));
			in.close();
			conn.disconnect();
		} catch (IOException e) {
			AppLog.error("BaseLib", "Exception: " + e.toString());
		}
		holder.markLoaded();
		return null;
	}
}
