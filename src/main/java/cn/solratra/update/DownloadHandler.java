/*
 * Drives a non-cancellable ProgressDialog from the messages that the download monitor posts for a
 * dialog-style update download. Code 1 updates the progress bar. Code 3 fills the bar and launches
 * the package installer on the downloaded file. Code 4 only closes the dialog. After codes 3 and
 * 4, the manager's callback is told that the update flow has ended.
 */
package cn.solratra.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import cn.solratra.base.download.DownloadFileProvider;
import cn.solratra.base.download.DownloadInfo;
import cn.solratra.base.util.AppLog;

final class DownloadHandler extends Handler {
	private final ProgressDialog dialog;
	private final DownloadInfo downloadInfo;
	private final Context context;
	/**
	 * Holds only the most recent progress bundle.
	 */
	private Bundle messageData;
	private UpdateManager owner;

	DownloadHandler(UpdateManager manager, ProgressDialog progressDialog, DownloadInfo downloadInfo, Context context) {
		owner = manager;
		dialog = progressDialog;
		this.downloadInfo = downloadInfo;
		this.context = context;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		// downloadedPercent is in hundredths of a percent, to match the dialog maximum of 100*100
		// set by UpdateManager; for example, 4550 shows as 45.5%.
		case 1: // DOWNLOAD in process
			AppLog.debug("UpdateLib", "downHandler DOWNLOAD_INPROCESS");
			messageData = msg.getData();
			dialog.setProgress(messageData.getInt("downloadedPercent"));
			break;
		case 3: // finished download
			AppLog.debug("UpdateLib", "downHandler DOWNLOAD_FINISHED");
			dialog.setProgress(100 * 100);
			dialog.setMessage("下载完成！");

			// The read-URI flag lets the installer activity open the file through the URI returned
			// by DownloadFileProvider.
			Uri uri = DownloadFileProvider.getUri(context, downloadInfo.getFile());
			// 执行动作
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// 执行的数据类型
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			context.startActivity(intent);
			dialog.dismiss();
			// Any message code other than 1, 3 or 4 is ignored.
			if (owner.listener != null)
				owner.listener.onComplete();
			break;
		case 4: // download failed: close the dialog, which cannot be cancelled, and end as when declined
			dialog.dismiss();
			if (owner.listener != null)
				owner.listener.onComplete();
			break;
		}
	}
}
