/*
 * Declares a single onComplete callback that takes no arguments.
 */
package cn.solratra.update;

/**
 * 回调接口
 *
 */
public interface UpdateCallback {
	public void onComplete();
}
