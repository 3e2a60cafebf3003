/*
 * Spins, logging each pass, until DrawableRegistry.renderDone turns true, then sends message 1000
 * to the starter's handler if it is set.
 */
package com.draratro.learn.shape.util;

import cn.solratra.base.util.AppLog;

final class RecycleWaiter implements Runnable {

	private HandlerThreadStarter starter;

	RecycleWaiter(HandlerThreadStarter starter) {
		this.starter = starter;

	}

	@Override
	public final void run() {
		// 等待主菜单的图片回收完成
		while (!DrawableRegistry.renderDone) {
			AppLog.debug("RecycleBitmap", "检查主菜单回收没有完成");
		}

		if (starter.handler != null) {
			starter.handler.sendEmptyMessage(1000);
		}
	}

}
