/*
 * Connects the ad screen's web view to its progress dialog and keeps navigation inside that view.
 * It logs each resource load, page start and page finish under the ad log tag. The dialog is shown
 * when a page starts and hidden when it finishes. Any URL containing ".apk" is dropped without
 * loading.
 */
package com.draratro.learn.shape;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.solratra.ad.AdManager;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

final class AdWebViewClient
        extends WebViewClient {

    private Ad_Activity activity;

    AdWebViewClient(Ad_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        AppLog.debug(AdManager.logTag, "正在载入 => url=" + url);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        AppLog.info(AdManager.logTag, "载入完成 => url=" + url);
        this.activity.progressDialog.hide();
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        AppLog.info(AdManager.logTag, "载入开始 => url=" + url);
        this.activity.progressDialog.show();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppLog.debug(AdManager.logTag, "shouldOverrideUrlLoading => url=" + url);

        // APK links are not loaded in the web view
        if (StringUtils.isNotEmpty(url) && url.toLowerCase().indexOf(".apk") >= 0) {
            return true;
        }

        // Loading the URL here and then returning true keeps every link in this view rather than
        // handing it to another app. Because the APK check also returns true, an APK link causes
        // no navigation at all.
        view.loadUrl(url);
        return true;
    }

}
