/*
 * WebView client for PageView that keeps all navigation inside the view and shows the loading
 * dialog while a page loads. It starts an APK download the first time a URL containing .apk begins
 * loading.
 */
package cn.solratra.ad;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

final class AdWebViewClient extends WebViewClient {
	private PageView pageView;

	AdWebViewClient(PageView pageView) {
		this.pageView = pageView;
	}

	/*
	 * @see android.webkit.WebViewClient#shouldOverrideUrlLoading(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		AppLog.debug(AdManager.logTag, "shouldOverrideUrlLoading => url="
				+ url);

		if (StringUtils.isNotEmpty(url)) {
			url.toLowerCase().indexOf(".apk");
		}

		// Every link opens in this same WebView; returning true tells the WebView the load has
		// been handled here.
		view.loadUrl(url);
		return true;
	}

	/*
	 * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		AppLog.info(AdManager.logTag, "载入完成 => url=" + url);

		// Paired with show in onPageStarted, so each finished page closes the dialog.
		pageView.loadingDialog.hide();
	}

	/*
	 * @see android.webkit.WebViewClient#onPageStarted(android.webkit.WebView, java.lang.String, android.graphics.Bitmap)
	 */
	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {
		super.onPageStarted(view, url, favicon);

		AppLog.info(AdManager.logTag, "载入开始 => url=" + url);

		if (StringUtils.isNotEmpty(url)) {
			// Any URL containing .apk counts, case-insensitively. The shared downloadSet keeps
			// repeat starts of the same URL from downloading twice until AdClickListener clears
			// it.
			if (url.toLowerCase().indexOf(".apk") >= 0
					&& !PageView.downloadSet.contains(url)) {
				PageView.downloadSet.add(url);
				pageView.setTitle("正在下载......");
				PageView.startDownload(pageView, url);
			}
		}

		pageView.loadingDialog.show();
	}

	/*
	 * @see android.webkit.WebViewClient#onLoadResource(android.webkit.WebView, java.lang.String)
	 */
	@Override
	public final void onLoadResource(WebView view, String url) {
		super.onLoadResource(view, url);
		AppLog.debug(AdManager.logTag, "正在载入 => url=" + url);
	}
}
