/*
 * Broadcast receiver bound to one package name. When that package is reported installed, it
 * launches the package, unregisters itself and removes its entry from AdManager.receiverMap.
 */
package cn.solratra.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

final class PackageInstallReceiver extends BroadcastReceiver {
	private String packageName = "";

	public PackageInstallReceiver(String packageName) {
		// A null or empty name keeps the empty default, which never matches an installed package.
		if (StringUtils.isNotEmpty(packageName)) {
			this.packageName = packageName;
		}
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		AppLog.debug(AdManager.logTag,
				"receive broadcast intent=" + intent.getAction());
		if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
			// Strips the 8-character package: scheme prefix, so package:com.example.app becomes
			// com.example.app.
			String recvPackageName = intent.getDataString().substring(8);

			AppLog.debug(AdManager.logTag, recvPackageName + " installed");

			if (StringUtils.isNotEmpty(recvPackageName)
					&& packageName.equals(recvPackageName)) {
				Intent launchIntent = context.getPackageManager()
						.getLaunchIntentForPackage(recvPackageName);
				// With no launcher activity nothing is started, but the receiver is still removed.
				if (launchIntent != null) {
					context.startActivity(launchIntent);
				}
				AppLog.info(AdManager.logTag, "开始运行 => " + recvPackageName);
				// 注销这个Receiver
				context.unregisterReceiver(this);
				// 从缓存的Map中删除该广播接收器
				AdManager.receiverMap.remove(recvPackageName);
			} else {
				AppLog.debug(AdManager.logTag, recvPackageName
						+ " not equal " + packageName);
			}
		}
	}
}
