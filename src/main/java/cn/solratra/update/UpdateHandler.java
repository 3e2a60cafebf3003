/*
 * Receives the fetched update strategy on this handler's thread and acts on it. On message code 3
 * it parses the request's content as JSON, copies each known field into the shared UpdateStrategy,
 * and hands the strategy to UpdateManager.promptUpdate when needUpdate is 1. Other message codes
 * are ignored, and an empty response is skipped without parsing.
 */
package cn.solratra.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import cn.solratra.base.download.HttpRequest;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;
import cn.solratra.update.strategy.UpdateStrategy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 升级策略获取完成处理handler
 *
 */
final class UpdateHandler extends Handler {
    private UpdateManager updater = null;
    private final HttpRequest request;
    private final UpdateStrategy strategy;
    private final Context context;
    private final boolean showToast;

    /**
     * super() binds the handler to the Looper of the constructing thread, so it has to be created
     * on a thread that has one.
     */
    UpdateHandler(UpdateManager updater, HttpRequest request, UpdateStrategy strategy, Context context) {
        super();
        this.updater = updater;
        this.request = request;
        this.strategy = strategy;
        this.context = context;
        this.showToast = false;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 3: {   //策略json获取完成
                AppLog.debug("UpdateLib", "get strategy json finished");
                if (StringUtils.isNotEmpty(request.getContent())) {
                    AppLog.debug("UpdateLib", "parse strategy");
                    try {
                        // Only a body that is not valid JSON reaches the JSONException catch
                        // below, because each field lookup has its own catch.
                        JSONObject json = new JSONObject(request.getContent());
                        // 逐项解析，缺失或无效的字段保持原值
                        try {
                            strategy.setNeedUpdate(json.getInt("needUpdate"));
                        } catch (Exception e) {
                        }
                        try {
                            strategy.setUpdateType(json.getInt("updateType"));
                        } catch (Exception e) {
                        }
                        try {
                            strategy.setDownUrl(json.getString("downUrl"));
                        } catch (Exception e) {
                        }
                        try {
                            strategy.setComment(json.getString("comment"));
                        } catch (Exception e) {
                        }
                        try {
                            strategy.setAppName(json.getString("appName"));
                        } catch (Exception e) {
                        }
                        try {
                            strategy.setIconUrl(json.getString("iconUrl"));
                        } catch (Exception e) {
                        }
                        try {
                            strategy.setSavePath(json.getString("savePath"));
                        } catch (Exception e) {
                        }
                        try {
                            strategy.setFileName(json.getString("fileName"));
                        } catch (Exception e) {
                        }
                        // Only an exact 1 leads to promptUpdate; any other value ends the handling
                        // here.
                        if (strategy.getNeedUpdate() == 1)
                            UpdateManager.promptUpdate(updater, context, strategy);
                        else if (showToast)
                            Toast.makeText(updater.host.getApplicationContext(), strategy.getComment(), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        AppLog.error("UpdateLib", e.getMessage());
                    }
				}
                break;
            }
        }
    }
}
