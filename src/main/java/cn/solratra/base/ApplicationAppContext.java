/*
 * Serves as the app's Application and as the ServiceProvider that other code casts the application
 * context to. The channel values sid, cid and bitmapCount stay 0 until initChannel() copies them
 * from the manifest's application meta-data, so it must run before their getters are relied on.
 * Calling it again re-reads them. The version code and the system services are looked up fresh on
 * every call rather than cached.
 */
package cn.solratra.base;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import cn.solratra.base.util.AppLog;

/**
 * 应用程序上下文，即应用的 Application，同时作为各库的服务提供者。
 * 渠道号（sid、cid）取自清单里随应用发布的 meta-data。
 */
public class ApplicationAppContext extends Application implements ServiceProvider {
	private int sid = 0;
	private int cid = 0;
	private int bitmapCount = 0;

	/**
	 * 从清单的 meta-data 读取渠道信息
	 */
	public final void initChannel() {
		try {
			// Bundle.getInt returns 0 for an absent key, so a missing entry reads as 0 rather than
			// failing.
			Bundle meta = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA).metaData;
			sid = meta.getInt("sid");
			cid = meta.getInt("cid");
			bitmapCount = meta.getInt("bitmapCount");
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.error("BaseLib", e.getMessage());
		}
	}

	@Override
	public final int getSid() {
		return sid;
	}

	@Override
	public final int getCid() {
		return cid;
	}

	public final int getBitmapCount() {
		return bitmapCount;
	}

	@Override
	public final int getVersionCode() {
		try {
			// Callers also get 0 when the package lookup fails.
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			AppLog.error("BaseLib", e.getMessage());
			return 0;
		}
	}

	@Override
	public final ConnectivityManager getConnectivityManager() {
		return (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	@Override
	public final LocationManager getLocationManager() {
		return (LocationManager) getSystemService(Context.LOCATION_SERVICE);
	}

	@Override
	public final TelephonyManager getTelephonyManager() {
		return (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
	}

	@Override
	public final NotificationManager getNotificationManager() {
		return (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
	}
}
