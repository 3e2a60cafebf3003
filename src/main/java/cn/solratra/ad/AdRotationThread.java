/*
 * Background thread that waits until every pending image load has finished, attaches the loaded
 * bitmaps to their ads, and rebuilds the shared rotation queue. Each ad is repeated in proportion
 * to its weight over the smallest weight. The whole list is then shuffled, and the queue is
 * cleared and refilled before message 1 is sent to the given handler.
 */
package cn.solratra.ad;

import android.os.Handler;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import cn.solratra.ad.model.AdItem;
import cn.solratra.ad.model.AdQueue;
import cn.solratra.base.download.ImageHolder;
import cn.solratra.base.util.AppLog;

/**
 * 轮播器。负责在广告元数据备齐后，计算轮播次数并随机打乱，加入到轮播器所维护的广告轮播列表里。
 * 
 */
final class AdRotationThread extends Thread {
	private HashMap adItems;

	private HashMap imageHolders;

	private Handler handler;

	private int weightDivisor;

	private AdQueue adTurn;

	/**
	 * Built fresh on each run; each ad appears here once per rotation share.
	 */
	private List totalAdList = new LinkedList();

	public AdRotationThread(Handler handler, HashMap adItems,
			HashMap imageHolders, AdQueue adTurn, int weightDivisor) {
		this.adItems = adItems;
		this.imageHolders = imageHolders;
		this.handler = handler;
		this.adTurn = adTurn;
		this.weightDivisor = weightDivisor;
	}

	/*
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		boolean isFinished = true;

		// Polls every 100 ms with no time limit. The loop ends only when every holder reports
		// loaded, whether or not a bitmap was obtained.
		while (true) {
			isFinished = true;
			for (Iterator keys = imageHolders.keySet().iterator(); keys
					.hasNext();) {
				ImageHolder imgHolder = (ImageHolder) imageHolders
						.get(keys.next());
				if (!imgHolder.isLoaded()) {
					isFinished = false;
					break;
				}
			}

			if (isFinished) {
				break;
			}

			try {
				Thread.sleep(100);
			} catch (InterruptedException ex) {
				AppLog.error(AdManager.logTag, ex.getMessage());
			}
		}

		for (Iterator it = adItems.keySet().iterator(); it.hasNext();) {
			String id = (String) it.next();
			AdItem ad = (AdItem) adItems.get(id);

			AppLog.debug(AdManager.logTag, "set bitmap for Ad : "
					+ ad.getAdId());

			if (ad.getAdType() == 1) {
				ImageHolder holder = (ImageHolder) imageHolders.get(id
						+ "_img");
				if (holder != null && holder.getBitmap() != null) {
					ad.setImgBitmap(holder.getBitmap());
				} else {
					AppLog.debug(AdManager.logTag, "Ad : "
							+ ad.getAdId() + "'s img bitmap is null");
					// A banner ad with no main image is left out of the rotation. Icon, logo and
					// background images are optional and never cause a skip.
					continue;
				}
			} else if (ad.getAdType() == 2) {
				// icon为可选，缺少时不跳过该广告
				ImageHolder holder = (ImageHolder) imageHolders.get(id
						+ "_icon");
				if (holder != null && holder.getBitmap() != null) {
					ad.setIconBitmap(holder.getBitmap());
				}
			} else if (ad.getAdType() == 3) {
				ImageHolder logo1 = (ImageHolder) imageHolders.get(id
						+ "_logo1");
				if (logo1 != null && logo1.getBitmap() != null) {
					ad.setLogo1Bitmap(logo1.getBitmap());
				}
				ImageHolder logo2 = (ImageHolder) imageHolders.get(id
						+ "_logo2");
				if (logo2 != null && logo2.getBitmap() != null) {
					ad.setLogo2Bitmap(logo2.getBitmap());
				}
			}

			ImageHolder bgHolder = (ImageHolder) imageHolders
					.get(id + "_bgImg");
			if (bgHolder != null && bgHolder.getBitmap() != null) {
				ad.setBgBitmap(bgHolder.getBitmap());
			}

			// Share of the rotation relative to the smallest weight, rounded half up. With divisor
			// 30, weight 75 gives round(2.5) = 3 copies and weight 30 gives 1.
			int loopTimes = (int) Math.round((double) ad.getWeight()
					/ weightDivisor);

			AppLog.debug(AdManager.logTag, "ad : " + ad.getAdId()
					+ " / weight : " + ad.getWeight() + " / scale : "
					+ loopTimes);

			for (int i = 0; i < loopTimes; i++) {
				totalAdList.add(ad);
				AppLog.debug(AdManager.logTag, "totalAdList add ad : "
						+ ad.getAdId());
			}
		}

		AppLog.debug(AdManager.logTag, "total ad num : "
				+ totalAdList.size());

		// Random order spreads the repeated copies of heavy ads through the queue.
		Collections.shuffle(totalAdList);

		// Cleared only after the new list is complete, so the queue keeps its old contents while
		// images load.
		adTurn.clear();

		for (Iterator it = totalAdList.iterator(); it.hasNext();) {
			AdItem item = (AdItem) it.next();
			AppLog.debug(AdManager.logTag, "adTurn add ad : "
					+ item.getAdId());
			adTurn.add(item);
		}
		AppLog.debug(AdManager.logTag, "adTurn size:" + adTurn.size());

		AdManager.sendWhat(handler, 1);

	}

}
