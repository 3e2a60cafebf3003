/*
 * Process-wide singleton that requests config JSON over HTTP and routes the result through
 * ConfigHandler to the caller's listeners. setBaseInfo should come first. It stores the service
 * provider and copies its sid, cid and version code, which every request appends as query
 * parameters; until then all three are 0.
 */
package cn.solratra.config;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.download.HttpRequest;
import cn.solratra.base.download.RequestWaitThread;
import cn.solratra.base.download.StringFetchTask;
import cn.solratra.base.util.StringUtils;

/**
 * File: ConfigManager.java Description: config manager
 */
public final class ConfigManager {

    /**
     * The instance.配置管理单例
     */
    private static ConfigManager instance = null;

    /**
     * The sid.
     */
    private int sid = 0;

    /**
     * The cid.
     */
    private int cid = 0;

    /**
     * The vcode. 版本号
     */
    private int vCode = 0;

    private ServiceProvider baseInfo;

    /**
     * Instantiates a new config manager.
     */
    private ConfigManager() {

    }

    /**
     * Gets the single instance of ConfigManager.获取单例
     * 
     * @return single instance of ConfigManager
     */
    public static ConfigManager getInstance() {
        if (null == instance) {
            instance = new ConfigManager();
        }
        return instance;
    }

    /**
     * Request config.
     * 
     * @param config
     *            the config
     * @param type
     *            the type
     * @param url
     *            the url
     */
    public final void requestConfig(ConfigListener config, int type,
            String url, ConfigFinishListener callback) {
        // An empty url is rejected before any request is built.
        if (StringUtils.isEmpty(url)) {
            throw new IllegalArgumentException();
        }
        HttpRequest request = new HttpRequest();
        // The fields are added as a query string: url u with sid 5, cid 7 and vCode 3 becomes
        // u?sid=5&cid=7&vCode=3.
        request.setUrl(url + "?sid=" + this.sid + "&cid=" + this.cid + "&vCode="
                + this.vCode);
        final ConfigHandler handler = new ConfigHandler(this, request, type,
                config, callback);
        // StringFetchTask fetches into the request, and RequestWaitThread is given the same
        // request and the handler that parses it.
        new StringFetchTask(request, this.baseInfo).execute();
        new RequestWaitThread(handler, request).start();
    }

    /**
     * Sets the base info.
     * 
     * @param baseInfo
     *            the new base info
     */
    public final void setBaseInfo(ServiceProvider baseInfo) {
        // A null provider is rejected, so the ids copied below always come from a real provider.
        if (null == baseInfo) {
            throw new IllegalArgumentException();
        }
        this.baseInfo = baseInfo;
        sid = this.baseInfo.getSid();
        cid = this.baseInfo.getCid();
        if (null != this.baseInfo) {
            vCode = this.baseInfo.getVersionCode();
        }
    }
}
