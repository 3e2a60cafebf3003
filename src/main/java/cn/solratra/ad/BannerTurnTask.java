/*
 * Scheduled task that posts an empty message to the banner's uiHandler, so each turn runs on that
 * handler's thread.
 */
package cn.solratra.ad;

import cn.solratra.base.util.AppLog;

final class BannerTurnTask implements Runnable {
	private BannerAd banner;

	BannerTurnTask(BannerAd banner) {
		this.banner = banner;
	}

	@Override
	public final void run() {
		AppLog.debug(AdManager.logTag, "run turn ad");
		banner.uiHandler.sendMessage(banner.uiHandler.obtainMessage());
	}
}
