/*
 * Banner view that fetches an ad list and rotates ads through a turn handler and a one-thread
 * scheduler. All banners share one static AdQueue. The first show() that finds no queue builds one
 * and requests the list over HTTP; later banners reuse it and start rotating at once.
 * setBaseInfo() should precede show(), because the provider goes to the fetch task and the list
 * handler. hide() and destroy() cancel the pending rotation future, and destroy() also stops the
 * scheduler and the AdManager.
 */
package cn.solratra.ad;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import cn.solratra.ad.model.AdQueue;
import cn.solratra.base.ServiceProvider;
import cn.solratra.base.download.HttpRequest;
import cn.solratra.base.download.RequestWaitThread;
import cn.solratra.base.download.StringFetchTask;
import cn.solratra.base.util.AppLog;

import java.io.UnsupportedEncodingException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The Class BannerAd.广告条View，提供广告条的显示操作
 */
public class BannerAd extends LinearLayout {

    /**
     * The shared ad queue.广告轮播队列
     */
    static AdQueue adTurn;

    /**
     * The ad manager instance.
     */
    private AdManager adManager;

    /**
     * Created once in init and shut down in destroy; nothing recreates it, so a destroyed banner
     * has no thread left for rotation.
     */
    ScheduledExecutorService scheduler;

    /**
     * Handle to the scheduled rotation task, cancelled with interruption by cancelAllFuture.
     */
    Future adFuture;

    /**
     * The context.
     */
    final Context context;

    /**
     * The handler for UI thread.
     */
    Handler uiHandler;

    /**
     * Assigned only on the first show(); later shows reuse it to restart rotation with message 1.
     */
    private Handler handler;

    /**
     * The ad listener.
     */
    AdTurnListener adListener;

    /**
     * The destroyed.
     */
    boolean destroyed = false;

    /**
     *是否展示
     */
    private boolean isVisibleToUser = true;

    /**
     * True until the first show(). It then becomes false even when the banner was already
     * destroyed and nothing was loaded.
     */
    private boolean needLoad = true;

    /**
     * The app config info.
     */
    private ServiceProvider appInfo;

    /**
     * Instantiates a new banner.
     * 
     * @param context
     *            context
     */
    public BannerAd(final Context context) {
        super(context);
        this.context = context;
        this.init();
    }

    /**
     * Instantiates a new banner.
     * 
     * @param context
     *            context
     * @param attrs
     *            attrs
     */
    public BannerAd(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.init();
    }

    /**
     * Cancels only the rotation future; the scheduler keeps running until destroy.
     */
    private void cancelAllFuture() {
        AppLog.debug(AdManager.logTag, "========> BannerAd cancelAllFuture");
        if (null != this.adFuture) {
            this.adFuture.cancel(true);
        }
    }

    /**
     * Inits the.
     */
    private void init() {
        // Shared by both constructors, so the UI handler and scheduler exist before any show()
        // call.
        AppLog.debug(AdManager.logTag, "========> BannerAd init");
        // init variables
        this.adManager = AdManager.getInstance();
        this.uiHandler = new AdUiHandler(this);
        this.scheduler = Executors.newScheduledThreadPool(1);
        // initialize view properties
        this.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        this.setBackgroundColor(Color.argb(0, 0, 0, 0));
    }

    /**
     * Destroy.销毁ad对像
     */
    public final void destroy() {
        AppLog.debug(AdManager.logTag, "========> BannerAd destroy");
        // The flag is set before the future is cancelled, so turn logic that checks it stops even
        // if a task is already running.
        this.destroyed = true;
        this.cancelAllFuture();
        // 销毁后不再轮播（BannerTurnHandler 检查 destroyed），结束轮播线程
        this.scheduler.shutdown();
        if (null != adManager) {
            adManager.destroy();
        }
    }

    /**
     * Sets the ad listener.设置AdListener
     *
     * @param adListener the new ad listener
     */
    public final void setAdListener(final AdTurnListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Sets the base info.设置appConfig
     * 
     * @param appInfo
     *            the new base info
     */
    public final void setBaseInfo(final ServiceProvider appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Hide.隐藏自己
     */
    public final void hide() {
        AppLog.debug(AdManager.logTag, "========> BannerAd hide");
        this.setVisibility(View.INVISIBLE);
        // Children are removed and the future is cancelled, but the shared queue is kept, so
        // show() can resume without a new fetch.
        this.removeAllViews();
        this.cancelAllFuture();
        this.isVisibleToUser = false;
    }

    /**
     * Show.显示自己
     */
    public final void show() {
        AppLog.debug(AdManager.logTag, "========> BannerAd show");
        if (this.needLoad) {
            AppLog.debug(AdManager.logTag, "========> BannerAd getAd");
            boolean getFromHttp = false;
            // Only the first banner to find no queue creates it and clears the cached ad-list
            // reference; every other banner skips the network.
            if (null == BannerAd.adTurn) {
                AppLog.debug(AdManager.logTag, "adTurn is null");
                BannerAd.adTurn = new AdQueue();
                AdManager.lastAdListRef = new SoftReference<String>(null);
                getFromHttp = true;
            } else {
                AppLog.debug(AdManager.logTag, "adTurn is not null");
            }
            final BannerTurnTask bannerRunnable = new BannerTurnTask(this);
            this.handler = new BannerTurnHandler(this, bannerRunnable);
            if (!this.destroyed) {
                if (getFromHttp) {
                    AppLog.debug(AdManager.logTag, "in getBannerAd");
                    final AdListLoader loader = new AdListLoader();
                    final HttpRequest request = new HttpRequest();
                    try {
                        // The query format is filled with device, channel and screen fields from
                        // AdManager; only the device model is URL-encoded.
                        request.setUrl(AdManager.baseUrl + AdManager.bannerPage
                                + String.format(AdManager.bannerQueryFormat,
                                        AdManager.imei, AdManager.imsi,
                                        AdManager.sid, AdManager.cid,
                                        AdManager.osName,
                                        URLEncoder.encode(AdManager.deviceModel, "utf-8"),
                                        AdManager.osVersion, AdManager.sdkVersion,
                                        AdManager.screenWidth, AdManager.screenHeight,
                                        AdManager.networkType, AdManager.packageName,
                                        AdManager.appVersion));
                    } catch (UnsupportedEncodingException e) {
                    }
                    AppLog.debug(AdManager.logTag, "get ad url : " + request.getUrl());
                    final AdListHandler listHandler = new AdListHandler(request, loader,
                            this.handler, BannerAd.adTurn, this.appInfo);
                    AppLog.debug(AdManager.logTag, "in getBannerAd -> new AsyncHttpGetter");
                    // The fetch runs asynchronously. RequestWaitThread is given the same request
                    // and listHandler, whose message 3 passes the body to AdListLoader with the
                    // turn handler.
                    new StringFetchTask(request, this.appInfo).execute();
                    new RequestWaitThread(listHandler, request).start();
                } else {
                    // The queue already exists from an earlier banner, so rotation starts straight
                    // away with message 1.
                    AdManager.sendWhat(this.handler, 1);
                }
            }
            this.needLoad = false;
        } else {
            // Later calls only make the view visible again and restart rotation on the existing
            // handler.
            this.setVisibility(View.VISIBLE);
            AdManager.sendWhat(this.handler, 1);
            this.isVisibleToUser = true;
        }
    }
}
