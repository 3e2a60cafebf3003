/*
 * Shows ad and app-list pages in a WebView and starts file downloads with progress notifications.
 * onResume reads the url, appName and from extras, loads the url and remembers it, so a relaunch
 * without a url reloads the last page. startDownload is static and takes the activity. It builds a
 * DownloadInfo from the url and sets up a custom-layout notification using resource ids held by
 * AdManager. It then runs a DownloadTask whose progress a DownloadMonitor reports to
 * DownloadProgressHandler.
 */
package cn.solratra.ad;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RemoteViews;
import android.widget.Toast;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.download.DownloadInfo;
import cn.solratra.base.download.DownloadTask;
import cn.solratra.base.download.DownloadMonitor;
import cn.solratra.base.download.NetworkUtils;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

/**
 * The Class PageView.广告页面。
 */
public class PageView extends Activity {

    /**
     * The from value of a page opened from the banner.
     */
    public static int fromBanner = 1;

    /**
     * The default from.
     */
    private static int defaultFrom = 2;

    /**
     * The notification manager.
     */
    NotificationManager notificationManager;

    /**
     * The notification id.
     */
    static int notificationId = 100;

    /**
     * The download set.
     */
    static Set downloadSet = new HashSet();

    /**
     * The app info.
     */
    ServiceProvider appInfo;

    /**
     * The ad manager.
     */
    AdManager adManager;

    /**
     * The app context.
     */
    Context appContext;

    /**
     * The loading dialog.
     */
    ProgressDialog loadingDialog;

    /**
     * The app name.
     */
    String appName;

    /**
     * The web view.
     */
    private WebView webView;

    /**
     * The install receiver.
     */
    PackageInstallReceiver installReceiver;

    /**
     * The intent filter.
     */
    IntentFilter intentFilter;

    /**
     * The current url.
     */
    private String currentUrl;

    /**
     * The from.
     */
    private int from = PageView.defaultFrom;

    /**
     * Starts downloading the given url and shows a progress notification.
     */
    static void startDownload(final PageView view, final String url) {
        // The url is stored unchanged; the file name, ad id and title are all cut out of it below.
        final DownloadInfo item = new DownloadInfo();
        item.setUrl(url);

        // 文件名取最后一段路径，去掉查询参数
        final int queryIndex = url.indexOf("?");
        // Example: for .../dl/b.apk?adid=12&appname=X the '?' is found first, then the last '/'
        // before it, giving b.apk. Without a query, the text after the last '/' is used.
        if (queryIndex >= 0) {
            item.setFileName(url.substring(url.lastIndexOf("/", queryIndex) + 1, queryIndex));
        } else {
            item.setFileName(url.substring(url.lastIndexOf("/") + 1));
        }

        // 获取广告id
        int adIdIndex = url.indexOf("adid=");
        // The id runs from just after 'adid=' to the next '&', so adid=12&appname=X yields 12. An
        // empty or non-numeric value fails parseInt and the id stays unset, though the raw text is
        // still logged.
        if (adIdIndex >= 0) {
            adIdIndex += 5;
            String adId = url.substring(adIdIndex);
            final int endIndex = adId.indexOf("&");
            if (endIndex > 0) {
                adId = adId.substring(0, endIndex);
            }
            try {
                item.setAdId(Integer.parseInt(adId));
            } catch (NumberFormatException e) {
            }
            AppLog.debug(AdManager.logTag, "adid=" + adId);
        }

        // 获取应用名称
        if (StringUtils.isEmpty(view.appName)) {
            int nameIndex = url.indexOf("appname=");
            if (nameIndex >= 0) {
                nameIndex += 8;
                final String name = url.substring(nameIndex);
                final int endIndex = name.indexOf("&");
                item.setTitle(URLDecoder.decode(endIndex > 0 ? name.substring(0, endIndex) : name));
            }
        } else {
            item.setTitle(view.appName);
        }
        AppLog.debug(AdManager.logTag, "appName=" + item.getTitle());

        try {
            // Files go to a wap3 folder on external storage. An IOException here is only printed,
            // and the download still starts.
            item.setDirectory(Environment.getExternalStorageDirectory().getCanonicalPath() + "/wap3/");
            item.createDirectory();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The provider's notification manager is preferred; the system service is the fallback
        // when there is no provider or it returns null.
        if (null != view.adManager.getContext()) {
            view.notificationManager = view.adManager.getContext().getNotificationManager();
        }
        if (null == view.notificationManager) {
            view.notificationManager = (NotificationManager) view.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        AppLog.debug(AdManager.logTag, "notificationManager : " + view.notificationManager);
        AppLog.debug(AdManager.logTag, "PageView => " + view.adManager.getLayoutId() + "/"
                + view.adManager.getIconId() + "/" + view.adManager.getDrawableId() + "/"
                + view.adManager.getProgressBarId() + "/" + view.adManager.getPercentTextId() + "/"
                + view.adManager.getAppNameTextId());

        // 下载进度通知
        final Notification notification = new Notification(view.adManager.getDrawableId(),
                "正在下载，请稍后...", System.currentTimeMillis());
        notification.contentView = new RemoteViews(view.appContext.getPackageName(),
                view.adManager.getLayoutId());
        // The progress bar spans 0 to 10000 and starts empty with a 0% label. The name label falls
        // back to a placeholder when no title was found.
        notification.contentView.setProgressBar(view.adManager.getProgressBarId(), 10000, 0, false);
        notification.contentView.setTextViewText(view.adManager.getPercentTextId(), "0%");
        notification.contentView.setTextViewText(view.adManager.getAppNameTextId(),
                StringUtils.isNotEmpty(item.getTitle()) ? item.getTitle() : "下载中...");
        notification.contentView.setImageViewResource(view.adManager.getIconId(),
                view.adManager.getDrawableId());

        // Tapping the notification reopens this activity on the app-list page built from
        // AdManager's ids. The pending intent is immutable, and the notification clears itself
        // once tapped.
        final Intent intent = new Intent(view, PageView.class);
        final Bundle bundle = new Bundle();
        bundle.putString("url", AdManager.baseUrl + AdManager.listPage
                + String.format(AdManager.simpleParamFormat, AdManager.imei, AdManager.imsi,
                        AdManager.sid, AdManager.cid));
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        notification.contentIntent = PendingIntent.getActivity(view, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        item.setNotification(notification);
        item.setNotificationId(notificationId);

        // The download and its monitor run separately; the monitor reports to
        // DownloadProgressHandler, which holds the item and therefore its notification and id.
        final DownloadProgressHandler downloadHandler = new DownloadProgressHandler(view, item);
        new DownloadTask(item, view.appInfo).execute();
        new DownloadMonitor(downloadHandler, item).start();
        AppLog.info(AdManager.logTag, "开始下载 => " + item.getFileName());
        view.notificationManager.notify(notificationId, notification);
        // The static id starts at 100 and is incremented after posting, so each download keeps its
        // own notification instead of replacing the previous one.
        notificationId++;
        Toast.makeText(view, "正在下载，请稍后...", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        AppLog.debug(AdManager.logTag, "PageView => onCreate");
        super.onCreate(savedInstanceState);
        this.adManager = AdManager.getInstance();
        this.appInfo = this.adManager.getContext();
        // AdManager may have no provider; the activity itself then serves as the context.
        if (null != this.appInfo) {
            this.appContext = this.appInfo.getApplicationContext();
        } else {
            this.appContext = this;
        }
        webView = new WebView(this);
        webView.setWebViewClient(new AdWebViewClient(this));
        // Pages are always fetched fresh, and JavaScript is enabled for the loaded pages.
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);

        if (NetworkUtils.getNetworkType(appInfo) == 3) {
            webView.setHttpAuthUsernamePassword("10.0.0.172", "", "", "");
        }

        this.setContentView(webView);

        // init dialog
        this.loadingDialog = new ProgressDialog(this);
        this.loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        this.loadingDialog.setMessage("载入中，请稍候...");
        this.loadingDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
    }

    @Override
    protected void onDestroy() {
        AppLog.debug(AdManager.logTag, "PageView => onDestroy");
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (null != this.loadingDialog) {
            this.loadingDialog.dismiss();
        }
    }

    @Override
    protected void onPause() {
        AppLog.debug(AdManager.logTag, "PageView => onPause");
        super.onPause();
    }

    @Override
    protected void onResume() {
        AppLog.debug(AdManager.logTag, "PageView => onResume");
        super.onResume();

        if (NetworkUtils.getNetworkType(appInfo) == 3) {
            WebView.enablePlatformNotifications();
        }

        final Bundle bundle = this.getIntent().getExtras();

        if (null != bundle) {

            // 获取网址
            final String url = bundle.getString("url");
            AppLog.debug(AdManager.logTag, "PageView => bundle is not null, url is " + url + " / current is " + this.currentUrl);

            // A url in the extras always replaces the remembered one; without it the last page, if
            // any, is reloaded.
            if (null != url) {
                this.webView.loadUrl(url);
                this.currentUrl = url;
                AppLog.debug(AdManager.logTag, "PageView => set current to " + url);
            } else if (StringUtils.isNotEmpty(this.currentUrl)) {
                this.webView.loadUrl(this.currentUrl);
            }

            // 获取应用名称
            this.appName = bundle.getString("appName");

            // 是从哪里打开页面的
            this.from = bundle.getInt("from", PageView.defaultFrom);
            // Any from value other than the default 2, such as fromBanner's 1, gets the ad-display
            // title.
            if (this.from == PageView.defaultFrom) {
                this.setTitle("热门应用");
            } else {
                this.setTitle("广告展示");
            }

        } else {
            AppLog.info(AdManager.logTag, "PageView => bundle is null, current is " + this.currentUrl);
            // With no extras the name is cleared, so a later download takes its title from the
            // url.
            this.appName = "";
            if (StringUtils.isNotEmpty(this.currentUrl)) {
                this.webView.loadUrl(this.currentUrl);
            }
        }
    }

    @Override
    protected void onStop() {
        AppLog.debug(AdManager.logTag, "PageView => onStop");
        // Mirrors the enable call in onResume under the same network check.
        if (NetworkUtils.getNetworkType(appInfo) == 3) {
            WebView.disablePlatformNotifications();
        }
        super.onStop();
    }
}
