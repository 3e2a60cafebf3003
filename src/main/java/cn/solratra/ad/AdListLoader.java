/*
 * Turns an ad list JSON string into AdItem objects, starts one image load per configured image,
 * and hands everything to an AdRotationThread that waits for the loads and rebuilds the rotation
 * queue. A string equal to the last one processed is skipped. Each image holder is keyed by the ad
 * id plus a suffix (_img, _icon, _logo1, _logo2, _bgImg), and the rotation thread uses the same
 * suffix to find it again.
 */
package cn.solratra.ad;

import android.os.Handler;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;

import cn.solratra.ad.model.AdItem;
import cn.solratra.ad.model.AdQueue;
import cn.solratra.base.ServiceProvider;
import cn.solratra.base.download.ImageHolder;
import cn.solratra.base.download.ImageLoadTask;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

final class AdListLoader {
	/**
	 * Keyed by the ad id as a string. Neither map is cleared here, so entries from earlier lists
	 * stay and are passed to each later rotation thread.
	 */
	private HashMap adItems = new HashMap();
	private HashMap imageHolders = new HashMap();

	/**
	 * 解析从服务器上获取到的广告列表，为每条广告配置的图片启动加载任务，并启动线程在图片加载完成后生成广告轮播列表。
	 * 
	 * @param handler
	 *            轮播列表生成后接收消息的Handler
	 * @param adTurn
	 *            广告轮播队列
	 * @param adList
	 *            广告列表的JSON字符串
	 * @param context
	 */
	public final void loadAds(final Handler handler, AdQueue adTurn,
			String adList, ServiceProvider context) {
		if (StringUtils.isEmpty(adList)) {
			return;
		}

		// The soft reference may have been cleared by the collector, and then the list is
		// processed again even if it is unchanged.
		String adListCache = (String) AdManager.lastAdListRef.get();
		if (!StringUtils.isNotEmpty(adListCache)
				|| !adListCache.equals(adList)) {
			// 更新adlist.json文件的缓存
			AdManager.lastAdListRef = new SoftReference(adList);

			List adItemList = new LinkedList();
			try {
				adItemList = AdItem.parseList(new JSONArray(adList));
			} catch (Exception ex) {
				// On a parse error the empty list is kept, so no ads are added but a rotation
				// thread still starts.
				AppLog.error(AdManager.logTag, ex.getMessage());
			}

			// Ends as the smallest weight, capped at 100; weights 30 and 75 give 30.
			int weightDivisor = 100; // Default weight
			for (Iterator it = adItemList.iterator(); it.hasNext();) {
				AdItem ad = (AdItem) it.next();

				if (ad.getWeight() < weightDivisor) {
					// 取其中的最小值
					weightDivisor = ad.getWeight();
				}

				adItems.put(ad.getAdId() + "", ad);
				if (ad.getAdType() == 1) {
					if (StringUtils.isNotEmpty(ad.getImgUrl())) {
						ImageHolder img = new ImageHolder();
						img.setName(ad.getImgUrl());
						imageHolders.put(ad.getAdId() + "_img", img);
						new ImageLoadTask(img, context).execute();
					}
				} else if (ad.getAdType() == 2) {
					if (StringUtils.isNotEmpty(ad.getIconUrl())) {
						ImageHolder icon = new ImageHolder();
						icon.setName(ad.getIconUrl());
						imageHolders.put(ad.getAdId() + "_icon", icon);
						new ImageLoadTask(icon, context).execute();
					}
				} else if (ad.getAdType() == 3) {
					if (StringUtils.isNotEmpty(ad.getLogo1Url())) {
						ImageHolder logo1 = new ImageHolder();
						logo1.setName(ad.getLogo1Url());
						imageHolders.put(ad.getAdId() + "_logo1", logo1);
						new ImageLoadTask(logo1, context).execute();
					}
					if (StringUtils.isNotEmpty(ad.getLogo2Url())) {
						ImageHolder logo2 = new ImageHolder();
						logo2.setName(ad.getLogo2Url());
						imageHolders.put(ad.getAdId() + "_logo2", logo2);
						new ImageLoadTask(logo2, context).execute();
					}
				}

				if (StringUtils.isNotEmpty(ad.getBgImgUrl())) {
					ImageHolder bgImg = new ImageHolder();
					bgImg.setName(ad.getBgImgUrl());
					imageHolders.put(ad.getAdId() + "_bgImg", bgImg);
					new ImageLoadTask(bgImg, context).execute();
				}
			}

			new AdRotationThread(handler, adItems, imageHolders, adTurn,
					weightDivisor).start();
		} else {
			AppLog.debug(AdManager.logTag, "adlist.json is same");
		}
	}
}
