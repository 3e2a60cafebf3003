/*
 * Supplies Android system services and the app's identity values from a single Context, so code
 * such as NetworkUtils can reach them through the ServiceProvider interface. setContext must run
 * before any manager getter, because each getter looks up its service from context on its first
 * call and then caches it in a field. Later calls return the cached object. Nothing in this class
 * assigns sid, cid or versionCode after they are initialised, so their getters return 0.
 */
package cn.solratra.base;

import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;

/**
 * 默认服务提供者类
 */

public class DefaultServiceProvider implements ServiceProvider {
	/**
	 * Stays null until setContext runs, and every manager getter dereferences it on its first
	 * call.
	 */
	private Context context = null;
	private boolean ready = false;
	private int sid = 0;
	private int cid = 0;
	private int versionCode = 0;	
		
    private PackageManager packageManager = null;
	private ConnectivityManager connectivityManager = null;
	private LocationManager locationManager = null;
	private TelephonyManager telephonyManager = null;
    private NotificationManager notificationManager = null;

	@Override
	public final ConnectivityManager getConnectivityManager(){
		// Only the first call queries the Context, so a Context set later does not replace a
		// manager that is already cached.
		if (connectivityManager == null)
			connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return this.connectivityManager;
	}
	
    public final void setContext(Context context){
		this.context = context;
	}

	@Override
	public final NotificationManager getNotificationManager() {
        if(notificationManager == null)
		    notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		return this.notificationManager;
	}
	
	@Override
	public final TelephonyManager getTelephonyManager() {
		if(telephonyManager==null){
			telephonyManager = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		}
		return this.telephonyManager;
	}
			
	@Override
	public final LocationManager getLocationManager(){
        if(locationManager == null)
		    locationManager = (LocationManager)context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager;
    }
    
    @Override
    public final PackageManager getPackageManager(){
        if(packageManager == null)
		    packageManager = context.getPackageManager();
		return packageManager;
	}

	@Override
	public final int getSid() {
		return sid;
	}
	
	@Override
	public final int getCid() {
		return cid;
	}
	
	@Override
	public Context getApplicationContext() {
		return context;
	}

	@Override
	public final int getVersionCode() {
		return versionCode;
	}

}
