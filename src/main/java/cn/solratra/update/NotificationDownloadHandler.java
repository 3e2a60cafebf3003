/*
 * Updates the custom notification of a notification-style update download from the download
 * monitor's messages. Code 1 moves the progress bar and the percentage text. Code 3 shows
 * completion and launches the package installer on the downloaded file. Other codes are ignored,
 * and the manager's callback is never called from here. The view IDs and the notification ID come
 * from the manager's fields, which are set in UpdateManager.init.
 */
package cn.solratra.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.solratra.base.download.DownloadFileProvider;
import cn.solratra.base.download.DownloadInfo;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;
import cn.solratra.update.strategy.UpdateStrategy;

final class NotificationDownloadHandler extends Handler {
	private final Notification notification;
	private final UpdateStrategy strategy;
	private final NotificationManager notificationManager;
	private final DownloadInfo downloadInfo;
	private final Context context;
	private Bundle messageData;
	private UpdateManager owner;

	NotificationDownloadHandler(UpdateManager manager, Notification notification, NotificationManager notificationManager, UpdateStrategy strategy, DownloadInfo downloadInfo, Context context) {
		owner = manager;
		this.notification = notification;
		this.notificationManager = notificationManager;
		this.strategy = strategy;
		this.downloadInfo = downloadInfo;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: // DOWNLOAD in process
			AppLog.debug("UpdateLib", "downHandler DOWNLOAD_INPROCESS");
			messageData = msg.getData();
			// 更新进度
			notification.contentView.setProgressBar(owner.progressBarId, 100 * 100, messageData.getInt("downloadedPercent"), false);
			// Integer division drops the fraction; for example, 4550 / 100 gives "45%".
			notification.contentView.setTextViewText(owner.percentTextId, (String.valueOf(messageData.getInt("downloadedPercent") / 100) + "%"));
			// Re-notifying with the same siteId replaces the existing notification instead of
			// adding a new one.
			notificationManager.notify(owner.siteId, notification);
			break;
		case 3: // finished download
			AppLog.debug("UpdateLib", "downHandler DOWNLOAD_FINISHED");
			notification.contentView.setProgressBar(owner.progressBarId, 100 * 100, 100 * 100, false);
			notification.contentView.setTextViewText(owner.percentTextId, "100%");
			// Falls back to the plain completion text when the strategy has no app name.
			notification.contentView.setTextViewText(owner.appNameId, StringUtils.isNotEmpty(strategy.getAppName()) ? (strategy.getAppName() + "下载完成！") : "下载完成！");
			notificationManager.notify(owner.siteId, notification);

			// The notification stays visible after this; FLAG_AUTO_CANCEL, set when it was built,
			// removes it when tapped.
			Uri uri = DownloadFileProvider.getUri(context, downloadInfo.getFile());
			// 执行动作
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
			break;
		}
	}
}
