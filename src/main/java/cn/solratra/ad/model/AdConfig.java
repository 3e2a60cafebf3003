/*
 * Holds the server-provided settings of the ad system: endpoint URIs and three refresh intervals.
 * parse copies values from a JSONObject, reading each key in its own try block, so a missing or
 * malformed key only leaves that one field unchanged. Fields start as empty strings and zeros.
 * Calling parse again overwrites only the keys present in the new object and keeps the older
 * values of the rest. Only some fields have getters here.
 */
package cn.solratra.ad.model;

import org.json.JSONObject;

/**
 * <p> 广告系统设置项
 */
public final class AdConfig {
    /**
     * Stays empty until a parsed object contains "domain".
     */
    private String domain = "";

    // 获取配置信息地址
    private String configUri = "";

    // 获取广告列表地址
    private String adListUri = "";

    // 统计广告展示地址
    private String adShowLogUri = "";

    // 统计广告点击地址
    private String adClickLogUri = "";

    // 统计激活地址
    private String openLogUri = "";

    // 统计广告下载地址
    private String adDownLogUri = "";

    // 日志建议接口地址
    private String logSuggestUri = "";

    // 获取OpenStatus接口地址
    private String openStatusUri = "";

    // 获取下载列表接口地址
    private String downloadListUri = "";

    // 下载列表打开日志上报接口地址
    private String openDownloadListLogUri = "";

    // 获取配置的间隔时间
    private int intervalGetConfig = 0;

    // 获取广告列表的间隔时间
    private int intervalGetAdList = 0;

    // 广告轮播的间隔时间
    private int intervalAdTakeTurn = 0;

    // 获取积分接口
    private String scoreUri = "";

    // 积分消费接口
    private String spendScoreUri = "";

    /**
     * Every field keeps its default until parse is called.
     */
    public AdConfig() {
    }

    /**
     * 获取广告列表地址
     *
     * @return 广告列表地址
     */
    public final String getAdListUri() {
        return adListUri;
    }

    /**
     * 解析系统设置项
     *
     * @param jsonObj 传入的json对象
     */
    public final void parse(JSONObject jsonObj) {
        // A missing key makes getString throw JSONException, which is swallowed; a null jsonObj
        // makes every call throw NullPointerException, and those are swallowed too, so nothing
        // changes.
        try {
            this.domain = jsonObj.getString("domain");
        } catch (Exception e) {
        }
        try {
            this.configUri = jsonObj.getString("get_config_uri");
        } catch (Exception e) {
        }
        try {
            // org.json's getString coerces non-string values, so a numeric value is stored as its
            // text form.
            this.adListUri = jsonObj.getString("get_ad_list_uri");
        } catch (Exception e) {
        }
        try {
            this.adShowLogUri = jsonObj.getString("ad_show_log_uri");
        } catch (Exception e) {
        }
        try {
            this.adClickLogUri = jsonObj.getString("ad_click_log_uri");
        } catch (Exception e) {
        }
        try {
            this.openLogUri = jsonObj.getString("open_log_uri");
        } catch (Exception e) {
        }
        try {
            this.adDownLogUri = jsonObj.getString("ad_down_log_uri");
        } catch (Exception e) {
        }
        try {
            this.logSuggestUri = jsonObj.getString("log_suggest_uri");
        } catch (Exception e) {
        }
        try {
            this.openStatusUri = jsonObj.getString("get_openstatus_uri");
        } catch (Exception e) {
        }
        try {
            this.downloadListUri = jsonObj.getString("get_downloadlist_uri");
        } catch (Exception e) {
        }
        try {
            // getInt accepts a number or a numeric string such as "30"; anything else throws and
            // leaves the previous value, which is 0 on a fresh instance.
            this.intervalGetConfig = jsonObj.getInt("interval_get_config");
        } catch (Exception e) {
        }
        try {
            this.intervalGetAdList = jsonObj.getInt("interval_get_ad_list");
        } catch (Exception e) {
        }
        try {
            this.intervalAdTakeTurn = jsonObj.getInt("interval_ad_take_turn");
        } catch (Exception e) {
        }
        try {
            this.scoreUri = jsonObj.getString("get_score_uri");
        } catch (Exception e) {
        }
        try {
            this.spendScoreUri = jsonObj.getString("spend_score_uri");
        } catch (Exception e) {
        }
        try {
            // This key is read last, but its position does not matter, because every field is
            // parsed independently.
            this.openDownloadListLogUri = jsonObj.getString("open_downloadlist_log_uri");
        } catch (Exception e) {
        }
    }

    /**
     * 获取系统设置项地址
     *
     * @return 系统设置项地址
     */
    public final String getConfigUri() {
        return configUri;
    }

    /**
     * 获取广告轮播的间隔时间
     *
     * @return 广告轮播的间隔时间
     */
    public final int getIntervalAdTakeTurn() {
        // Returns 0 unless a parsed config supplied "interval_ad_take_turn".
        return intervalAdTakeTurn;
    }

    /**
     * 获取广告列表的间隔时间
     *
     * @return 广告列表的间隔时间
     */
    public final int getIntervalGetAdList() {
        return intervalGetAdList;
    }

    /**
     * 获取配置的间隔时间
     *
     * @return 配置的间隔时间
     */
    public final int getIntervalGetConfig() {
        return intervalGetConfig;
    }

    /**
     * 获取下载列表接口地址
     *
     * @return 下载列表接口地址
     */
    public final String getDownloadListUri() {
        return downloadListUri;
    }
}
