/*
 * Callback run once a requested config has been handled, receiving the ConfigListener that was
 * filled.
 */
package cn.solratra.config;

/**
 * File: ConfigFinishListener.java Description:配置读取完成
 */
public interface ConfigFinishListener {
    public void onFinish(ConfigListener config);
}
