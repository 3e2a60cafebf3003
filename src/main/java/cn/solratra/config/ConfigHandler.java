/*
 * Parses a finished config response into a ConfigListener and then notifies a
 * ConfigFinishListener. ConfigManager builds one per request, with the request, a format code and
 * both listeners. Message 3 starts the parse.
 */
package cn.solratra.config;

import android.os.Handler;
import android.os.Message;

import cn.solratra.base.download.HttpRequest;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * File: ConfigHandler.java Description: handle config
 */
final class ConfigHandler extends Handler {
    private final HttpRequest request;

    private ConfigManager manager;

    private final int format;

    private final ConfigListener config;

    private final ConfigFinishListener listener;

    ConfigHandler(ConfigManager manager, HttpRequest request, int format,
            ConfigListener config, ConfigFinishListener listener) {
        this.manager = manager;
        this.request = request;
        this.format = format;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 3: {
            AppLog.debug("ConfigLib", "get config json finished");
            // An empty body triggers neither a parse nor onFinish, so the finish listener hears
            // back only when some content arrived.
            if (StringUtils.isNotEmpty(request.getContent())) {
                AppLog.debug("ConfigLib", "parse config");
                try {
                    // format 2: the response is a JSON array of config objects, parsed in turn
                    if (this.format == 2) {
                        JSONArray array = new JSONArray(request.getContent());
                        for (int i = 0; i < array.length(); i++) {
                            // Objects are parsed into the same listener in order. With a listener
                            // that overwrites fields, as AdSwitchConfig does, a key found in
                            // several objects keeps its last value.
                            this.config.parse(array.getJSONObject(i));
                        }
                    } else {
                        this.config.parse(new JSONObject(request.getContent()));
                    }
                    if (null != this.listener) {
                        this.listener.onFinish(this.config);
                    }
                } catch (JSONException e) {
                    AppLog.error("ConfigLib", e.getMessage());
                    // onFinish is also called after a JSON error, so the listener may receive a
                    // config that is partly or wholly unparsed.
                    if (null != this.listener) {
                        this.listener.onFinish(this.config);
                    }
                }
            }
            break;
        }
        default: {
            break;
        }
        }
    }
}
