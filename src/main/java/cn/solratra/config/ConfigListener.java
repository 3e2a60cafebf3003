/*
 * Receives one JSON object of config data; for a format-2 response ConfigHandler calls parse once
 * per array element.
 */
package cn.solratra.config;

import org.json.JSONObject;

/**
 * File: ConfigListener.java Description: config listener
 */
public interface ConfigListener {
    public void parse(JSONObject json);
}
