/*
 * Updates a download's notification from progress messages, and when the download ends it prepares
 * to launch the installed app and opens the package installer. Message 1 carries progress and
 * message 3 marks completion; other codes are ignored. On completion the package name is read from
 * the archive, and an install receiver is registered once per package, guarded by
 * AdManager.receiverMap, before the installer starts.
 */
package cn.solratra.ad;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.solratra.base.download.DownloadFileProvider;
import cn.solratra.base.download.DownloadInfo;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

final class DownloadProgressHandler extends Handler {
	private PageView pageView;
	private DownloadInfo downloadInfo;

	public DownloadProgressHandler(PageView pageView, DownloadInfo downloadInfo) {
		this.pageView = pageView;
		this.downloadInfo = downloadInfo;
	}

	@Override
	public final void handleMessage(Message msg) {
		String tickerText;

		Notification notification = downloadInfo.getNotification();

		switch (msg.what) {
		case 1: // 下载中
			AppLog.debug(AdManager.logTag, "downHandler DOWNLOAD_INPROCESS");
			Bundle bundle = msg.getData();
			// downloadedPercent is on a 0 to 10000 scale: 4567 fills the bar to 4567 of 10000, and
			// the text shows 4567 / 100 = 45%.
			notification.contentView.setProgressBar(pageView.adManager
					.getProgressBarId(), 10000, bundle
					.getInt("downloadedPercent"), false);
			notification.contentView.setTextViewText(pageView.adManager
					.getPercentTextId(), String.valueOf(bundle
					.getInt("downloadedPercent") / 100)
					+ "%");
			pageView.notificationManager.notify(downloadInfo
					.getNotificationId(), notification);
			break;
		case 3: // 下载完成
			AppLog.debug(AdManager.logTag, "downHandler DOWNLOAD_FINISHED");

			notification.contentView.setProgressBar(pageView.adManager
					.getProgressBarId(), 10000, 10000, false);
			notification.contentView.setTextViewText(pageView.adManager
					.getPercentTextId(), "100%");

			// 设置下载完成后通知栏里的文字
			tickerText = StringUtils.isNotEmpty(downloadInfo.getTitle()) ? (downloadInfo
					.getTitle()
					+ "下载完成！") : "下载完成！";
			// Shows the download title, if any, followed by the completion text.
			notification.contentView.setTextViewText(pageView.adManager
					.getAppNameTextId(), tickerText);

			pageView.notificationManager.notify(downloadInfo
					.getNotificationId(), notification);

			// Falls back to the PageView's own context when AdManager has none.
			PackageManager pkgManager = null;
			if (pageView.adManager.getContext() != null) {
				pkgManager = pageView.adManager.getContext()
						.getPackageManager();
			} else {
				pkgManager = pageView.appContext.getPackageManager();
			}
			// Directory and file name are joined without a separator, so the directory must end
			// with one. A file that is not a readable APK gives null, and then no receiver is
			// registered.
			PackageInfo packageInfo = pkgManager.getPackageArchiveInfo(
					downloadInfo.getDirectory()
							+ downloadInfo.getFileName(),
					PackageManager.GET_ACTIVITIES);
			String packageName = "";
			if (packageInfo != null) {
				packageName = packageInfo.applicationInfo.packageName;
			}
			if (StringUtils.isNotEmpty(packageName)
					&& !AdManager.receiverMap
							.containsKey(packageName)) {
				AppLog
						.debug(
								AdManager.logTag,
								"AdService.myBroadcastReceiverMap has not key : "
										+ packageName);

				// 安装完成后由该接收器启动应用
				pageView.installReceiver = new PackageInstallReceiver(
						packageName);

				// The package data scheme limits matches to intents that carry a package URI, and
				// the receiver acts only on ACTION_PACKAGE_ADDED.
				pageView.intentFilter = new IntentFilter();
				pageView.intentFilter
						.addAction(Intent.ACTION_PACKAGE_ADDED);
				pageView.intentFilter
						.addAction(Intent.ACTION_BATTERY_CHANGED);
				pageView.intentFilter.addDataScheme("package");
				Context appContext;
				if (pageView.adManager.getContext() != null) {
					appContext = pageView.adManager
							.getContext()
							.getApplicationContext();
				} else {
					appContext = pageView.appContext
							.getApplicationContext();
				}
				// Registered on the application context so it can outlive this PageView;
				// PackageInstallReceiver unregisters it after the install.
				appContext.registerReceiver(
						pageView.installReceiver,
						pageView.intentFilter);
				AppLog.debug(AdManager.logTag,
						"register myBroadcastReceiver");

				AdManager.receiverMap.put(packageName,
						pageView.installReceiver);
			}

			// open file
			Uri data = DownloadFileProvider.getUri(pageView, downloadInfo.getFile());
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			pageView.startActivity(intent);

			break;
		}// switch
	}
}
