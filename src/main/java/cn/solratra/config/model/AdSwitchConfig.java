/*
 * Holds the ad-list and banner switch values read from a config object.
 */
package cn.solratra.config.model;

import cn.solratra.config.ConfigListener;

import org.json.JSONObject;

public final class AdSwitchConfig implements ConfigListener {
    /**
     * 广告列表开关
     */
    private int adListSwitch = 0;

    /**
     * 广告条开关
     */
    private int adBannerSwitch = 0;

    /**
     * @return the adBannerSwitch
     */
    public final int getAdBannerSwitch() {
        return this.adBannerSwitch;
    }

    @Override
    public final void parse(JSONObject json) {
        // Each key is read in its own try, so a missing or non-integer key keeps that value's
        // previous setting, 0 at first.
        try {
            this.adListSwitch = json.getInt("adListSwitch");
        } catch (Exception e) {
        }
        try {
            this.adBannerSwitch = json.getInt("adBannerSwitch");
        } catch (Exception e) {
        }
    }
}
