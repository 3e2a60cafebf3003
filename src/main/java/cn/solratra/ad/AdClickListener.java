/*
 * Click handler that empties PageView's shared set of started downloads, so .apk URLs seen before
 * can download again, then opens PageView on the ad's target URL with its app name and banner
 * origin as extras.
 */
package cn.solratra.ad;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.solratra.ad.model.AdItem;

final class AdClickListener implements View.OnClickListener {
	private AdUiHandler host;
	private final AdItem ad;

	AdClickListener(AdUiHandler host, AdItem ad) {
		this.host = host;
		this.ad = ad;
	}

	@Override
	public final void onClick(View v) {
		// 进入并开始加载
		PageView.downloadSet.clear();
		Intent data = new Intent(host.bannerAd.context, PageView.class);
		Bundle bundle = new Bundle();
		bundle.putString("url", ad.getToUrl());
		bundle.putString("appName", ad.getAppName());
		bundle.putInt("from", PageView.fromBanner);
		data.putExtras(bundle);
		host.bannerAd.context.startActivity(data);
	}
}
