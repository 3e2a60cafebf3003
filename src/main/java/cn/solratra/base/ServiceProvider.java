/*
 * Declares what the download and update code needs from the host app: channel ids, the version
 * code, the application Context and Android system managers. DefaultServiceProvider implements it
 * and fetches each manager lazily from its Context.
 */
package cn.solratra.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * 服务提供者接口
 */

public interface ServiceProvider {
	public int getSid();           //渠道 sid
	public int getCid();           //渠道 cid
    public int getVersionCode();   //版本号

    public Context getApplicationContext();     //应用上下文
    public PackageManager getPackageManager();  //包管理器
    
	public ConnectivityManager getConnectivityManager();     //连通性管理器
	public LocationManager getLocationManager();             //定位管理器

    public TelephonyManager getTelephonyManager();           //电话管理器
    public NotificationManager getNotificationManager();     //通知管理器
}
