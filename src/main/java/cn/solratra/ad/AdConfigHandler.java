/*
 * Applies remote ad configuration to the shared static settings in AdManager. On message 3 the
 * handler reads the finished request body and compares it with the last config held in
 * AdManager.lastConfigRef. Only when the body differs does it parse the body into an AdConfig and
 * copy the intervals and page paths into AdManager's static fields.
 */
package cn.solratra.ad;

import android.os.Handler;
import android.os.Message;

import cn.solratra.ad.model.AdConfig;
import cn.solratra.base.download.HttpRequest;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

import java.lang.ref.SoftReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Class AdConfigHandler.
 */
final class AdConfigHandler extends Handler {

    /** The request. */
    private final HttpRequest request;

    /** The callback handler. */
    private final Handler callback;

    /**
     * Instantiates a new ad config handler.
     * 
     * @param request
     *            the request
     */
    AdConfigHandler(HttpRequest request) {
        this.request = request;
        this.callback = null;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 3:
            // An empty or missing body leaves every setting untouched.
            if (StringUtils.isNotEmpty(this.request.getContent())) {
                // get new config, lets parse it.
                String currentConfig = AdManager.lastConfigRef.get();
                // first time
                if (StringUtils.isEmpty(currentConfig)
                        // not first time but config is changed
                        || (StringUtils.isNotEmpty(currentConfig) && !currentConfig
                                .equals(this.request.getContent()))) {
                    AppLog.debug(AdManager.logTag, "config.json is not same");
                    // The cache is updated before parsing. A body that fails to parse is therefore
                    // not parsed again until it changes or the reference is cleared.
                    AdManager.lastConfigRef = new SoftReference<String>(this.request.getContent());
                    final AdConfig config = new AdConfig();
                    try {
                        // Malformed text throws from the JSONObject constructor before any
                        // AdManager field has changed.
                        config.parse(new JSONObject(this.request.getContent()));
                        // notify callback to flush
                        if (config.getIntervalAdTakeTurn() != AdManager.turnIntervalSeconds) {
                            AdManager.turnIntervalSeconds = config.getIntervalAdTakeTurn();
                            if (null != this.callback) {
                                AdManager.sendWhat(this.callback, 2);
                            }
                        }
                        if (config.getIntervalGetConfig() != AdManager.configInterval) {
                            AdManager.configInterval = config.getIntervalGetConfig();
                            if (null != this.callback) {
                                AdManager.sendWhat(this.callback, 3);
                            }
                        }
                        if (config.getIntervalGetAdList() != AdManager.adListInterval) {
                            AdManager.adListInterval = config.getIntervalGetAdList();
                            if (null != this.callback) {
                                AdManager.sendWhat(this.callback, 4);
                            }
                        }
                        // Page paths are replaced only by non-empty values, so a field absent from
                        // the config keeps the previous path.
                        if (StringUtils.isNotEmpty(config.getConfigUri())) {
                            AdManager.configPage = config.getConfigUri();
                        }
                        if (StringUtils.isNotEmpty(config.getAdListUri())) {
                            AdManager.bannerPage = config.getAdListUri();
                        }
                        if (StringUtils.isNotEmpty(config.getDownloadListUri())) {
                            AdManager.listPage = config.getDownloadListUri();
                        }
                    } catch (JSONException e) {
                        AppLog.error(AdManager.logTag, e.getMessage());
                    }
                }
            }
            break;
        default:
            break;
        }
    }
}
