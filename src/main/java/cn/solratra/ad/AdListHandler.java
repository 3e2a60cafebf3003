/*
 * Passes a finished ad-list response to AdListLoader. It carries the turn handler, the shared
 * AdQueue and the service provider chosen by BannerAd when it started the fetch.
 */
package cn.solratra.ad;

import android.os.Handler;
import android.os.Message;

import cn.solratra.ad.model.AdQueue;
import cn.solratra.base.ServiceProvider;
import cn.solratra.base.download.HttpRequest;
import cn.solratra.base.util.AppLog;

final class AdListHandler extends Handler {

    private final HttpRequest request;

    private final AdListLoader requester;

    private final Handler handler;
    
    private final AdQueue adTurn;
    
    private final ServiceProvider appInfo;

    AdListHandler(HttpRequest request, AdListLoader requester, Handler handler, AdQueue adTurn, ServiceProvider appInfo) {
        this.request = request;
        this.requester = requester;
        this.handler = handler;
        this.adTurn = adTurn;
        this.appInfo = appInfo;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        // On message 3 the raw body is logged and handed on without an emptiness check.
        case 3:
            AppLog.info(AdManager.logTag, "获得广告列表 => " + this.request.getContent());
            this.requester.loadAds(this.handler, adTurn, this.request.getContent(), this.appInfo);
            break;
        default:
            break;
        }
    }
}
