/*
 * Runs on the handler's thread. When told the rotation queue is ready, it restarts the periodic
 * banner turn on the banner's scheduler, unless the banner is destroyed.
 */
package cn.solratra.ad;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import cn.solratra.base.util.AppLog;

final class BannerTurnHandler extends Handler {
	private final Runnable turnTask;

	private BannerAd banner;

	BannerTurnHandler(BannerAd banner, Runnable turnTask) {
		this.banner = banner;
		this.turnTask = turnTask;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// 所有广告的资源加载完毕
			AppLog.debug(AdManager.logTag, "data load finished");

			if (banner.adFuture != null) {
				AppLog.debug(AdManager.logTag, "cancel turn ad");
				// False lets a turn that is already running finish instead of interrupting it.
				banner.adFuture.cancel(false);
			}

			if (!banner.destroyed) {
				AppLog.debug(AdManager.logTag,
						"begin new turn ad with interval:"
								+ AdManager.turnIntervalSeconds);

				if (banner.adListener != null) {
					banner.adListener.onTurn();
				}

				// First turn after 1 second, then every turnIntervalSeconds; with 15 the turns
				// fall at 1, 16 and 31 seconds.
				banner.adFuture = banner.scheduler
						.scheduleAtFixedRate(turnTask, 1,
								AdManager.turnIntervalSeconds,
								TimeUnit.SECONDS);
			} else {
				AppLog.debug(AdManager.logTag,
						"isDestroyed, turn ad will not start");
			}

			break;
		}
	}
}
