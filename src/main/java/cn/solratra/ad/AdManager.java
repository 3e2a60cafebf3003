/*
 * Process-wide singleton that collects device, app and network details into static fields and
 * starts the first config request. init fills the statics that the query formats consume, resolves
 * notification resource ids by name, then builds the config URL and hands it to a fetch task and a
 * waiting thread that deliver the result to AdConfigHandler. Other classes in the package read
 * these static fields directly, so init must run before any request that formats them. destroy
 * drops the cached raw strings so the next config and ad list are treated as new.
 */
package cn.solratra.ad;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Locale;

import cn.solratra.base.ServiceProvider;
import cn.solratra.base.download.HttpRequest;
import cn.solratra.base.download.NetworkUtils;
import cn.solratra.base.download.RequestWaitThread;
import cn.solratra.base.download.StringFetchTask;
import cn.solratra.base.util.AppLog;
import cn.solratra.base.util.StringUtils;

/**
 * 广告管理器。
 */
public final class AdManager {
	public static String logTag = "AdLib";
	static int sid = 0;
	static int cid = 0;
	static String imei = "";
	static String imsi = "";
	static String baseUrl = "http://adserver.example/ad/";
	static String configPage = "config.jsp";
	static String bannerPage = "banner.jsp";
	static String listPage = "list.jsp";

	/**
	 * Argument order is imei, imsi, cid, sid. simpleParamFormat swaps sid and cid, so callers must
	 * match each format's own order.
	 */
	private static String paramFormat = "?imei=%s&imsi=%s&cid=%d&sid=%d";
	/**
	 * Thirteen placeholders, filled from the device statics set in init.
	 */
	static String fullParamFormat = "?imei=%s&imsi=%s&cid=%d&sid=%d&device_type=%s&device_name=%s&device_resolution=%s&os_version=%s&country_code=%s&language=%s&app_version=%s&sdk_version=%s&location=%s";
	static String simpleParamFormat = "?imei=%s&imsi=%s&sid=%d&cid=%d";
	// 广告列表的参数，顺序同 BannerAd 传入的 13 个值
	static String bannerQueryFormat = "?imei=%s&imsi=%s&sid=%d&cid=%d&os=%s&device_name=%s&os_version=%s&sdk_version=%s&screen_width=%d&screen_height=%d&network_type=%d&package_name=%s&app_version=%s";

	static int configInterval = 300; // 获取配置的间隔时间
	static int adListInterval = 300; // 获取广告列表的间隔时间
	static int turnIntervalSeconds = 15; // 两条广告的切换间隔（秒）
	static String osName = "android";
	static String deviceModel = "";
	static String resolution = "";
	static String osVersion = "";
	static String countryCode = "";
	static String language = "";
	static String appVersion = "";
	static String sdkVersion = "2";
	static String location = "";
	static int screenWidth = 0;

	static int screenHeight = 0;

	static String packageName = "";

	static int networkType = 0;

	private static int defaultFromPage = 1;

	private static int defaultFromApk = 1;

	private static int state = -1;

	private ServiceProvider context; // 应用程序上下文

	/**
	 * The resource ids below are looked up by name in init and stay 0 if a lookup fails, because
	 * getIdentifier returns 0 for a missing name.
	 */
	private int layoutId = 0; // layout wap3_adlib_notification_down

	private int drawableId = 0; // drawable wap3_adlib_notification_down

	private int iconId = 0; // id wap3_adlib_notification_icon

	private int progressBarId = 0; // id wap3_adlib_notification_pb

	private int percentTextId = 0; // id wap3_adlib_notification_percentTv

	private int appNameTextId = 0; // id wap3_adlib_notification_appName

	private boolean destroyed = false;

	static String htmlHead = "<html><style>body{color:#FFFFFF;padding:0px;margin:0px;}</style><body>";
	static String htmlTail = "</body></html>";

	private static String prefsName = "Wap3AdLibPrefrences";

	private static String emulatorUidKey = "EMULATOR_UID";

	/**
	 * Soft references to the last raw config and ad list strings. The collector may clear them,
	 * and then the next identical string counts as new.
	 */
	static SoftReference<String> lastConfigRef = new SoftReference<String>(null);

	static SoftReference lastAdListRef = new SoftReference(null);

	/**
	 * Maps a package name to its PackageInstallReceiver. An entry is added when a downloaded APK
	 * finishes and removed once that package is installed, so each package has at most one
	 * receiver.
	 */
	static HashMap receiverMap = new HashMap(); // 正在注册的receiver列表

	private static AdManager instance;

	private AdManager() {
	}

	/**
	 * Sends an empty message with the given what code. AdRotationThread uses code 1 to tell
	 * BannerTurnHandler that the rotation queue is ready.
	 */
	static void sendWhat(Handler handler, int what) {
		Message msg = handler.obtainMessage();
		msg.what = what;
		msg.setData(null);
		handler.sendMessage(msg);
	}

	/**
	 * Creates the single instance lazily, on the first call.
	 */
	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	public final void destroy() {
		destroyed = true;

		// Resetting both references makes the next config and ad list be processed even if they
		// match the last ones.
		lastConfigRef = new SoftReference<String>(null);

		lastAdListRef = new SoftReference(null);
	}

	public final void init(final ServiceProvider context) {
		this.context = context;

		if (this.context != null) {
			cid = this.context.getCid();
			sid = this.context.getSid();

			packageName = this.context.getApplicationContext()
					.getPackageName();
			networkType = NetworkUtils.getNetworkType(context);
			// Everything from here to the location lookup sits in one try, so a package name that
			// is not found skips all the remaining device details.
			PackageInfo packageInfo = null;
			PackageManager packageManager = context.getPackageManager();
			try {
				packageInfo = packageManager.getPackageInfo(packageName, 0);
				if (packageInfo != null) {
					appVersion = packageInfo.versionName;
				} else {
					AppLog.error(AdManager.logTag, "packageInfo is null");
				}

				deviceModel = Build.MODEL; // 设备型号
				osVersion = Build.VERSION.RELEASE; // 系统版本
				// 国家编号
				countryCode = Locale.getDefault().getCountry();
				language = Locale.getDefault().getLanguage();

				TelephonyManager telephonyManager = this.context
						.getTelephonyManager();
				if (telephonyManager != null) {
					// 没有读取电话状态的权限时系统抛出SecurityException，IMEI和IMSI留空
					try {
						imei = telephonyManager.getDeviceId(); // IMEI码
						// Normalized to the empty string so String.format writes nothing, rather
						// than the text null, into the query.
						if (StringUtils.isEmpty(imei)) {
							imei = "";
							AppLog.error(AdManager.logTag,
									"IMEI is null or empty.");
						}

						imsi = telephonyManager.getSubscriberId(); // 获取订户ID，返回IMSI(国际移动用户识号)
						if (StringUtils.isEmpty(imsi)) {
							imsi = "";
							AppLog.error(AdManager.logTag,
									"IMSI is null or empty.");
						}
					} catch (SecurityException ex) {
						AppLog.error(AdManager.logTag, ex.getMessage());
					}

				} else {
					AppLog.error(AdManager.logTag,
							"telephonyManager is null");
				}

				DisplayMetrics dm = new DisplayMetrics();
				WindowManager windowMgr = (WindowManager) this.context
						.getApplicationContext().getSystemService(
								Context.WINDOW_SERVICE);
				if (windowMgr != null) {
					windowMgr.getDefaultDisplay().getMetrics(dm);
					screenWidth = dm.widthPixels;
					screenHeight = dm.heightPixels;
					// Formatted as width x height; 720 and 1280 give 720x1280.
					resolution = dm.widthPixels + "x" + dm.heightPixels;
				} else {
					AppLog.error(AdManager.logTag,
							"WindowManager is null");
				}

				LocationManager locationManager = this.context
						.getLocationManager();
				if (locationManager != null) {
					// 没有定位权限时系统抛出SecurityException，位置留空
					try {
						Location loc = locationManager
								.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
						if (loc != null) {
							// Stored as the Location's toString text and left unchanged when there
							// is no last known fix.
							location = loc.toString();
						}
					} catch (SecurityException ex) {
						AppLog.error(AdManager.logTag, ex.getMessage());
					}
				}
			} catch (PackageManager.NameNotFoundException ex) {
				AppLog.error(AdManager.logTag, ex.getMessage());
			}
		}

		// Resources are resolved against the host app's package, so the host must ship layouts and
		// ids with these exact names.
		drawableId = this.context.getApplicationContext().getResources()
				.getIdentifier("wap3_adlib_notification_down", "drawable",
						this.context.getApplicationContext().getPackageName());

		iconId = this.context.getApplicationContext().getResources()
				.getIdentifier("wap3_adlib_notification_icon", "id",
						this.context.getApplicationContext().getPackageName());

		layoutId = this.context.getApplicationContext().getResources()
				.getIdentifier("wap3_adlib_notification_down", "layout",
						this.context.getApplicationContext().getPackageName());

		progressBarId = this.context.getApplicationContext().getResources()
				.getIdentifier("wap3_adlib_notification_pb", "id",
						this.context.getApplicationContext().getPackageName());

		percentTextId = this.context.getApplicationContext().getResources()
				.getIdentifier("wap3_adlib_notification_percentTv", "id",
						this.context.getApplicationContext().getPackageName());

		appNameTextId = this.context
				.getApplicationContext()
				.getResources()
				.getIdentifier("wap3_adlib_notification_appName", "id",
						this.context.getApplicationContext().getPackageName());

		AppLog.debug(AdManager.logTag, "initView => " + layoutId + "/"
				+ iconId + "/" + drawableId + "/" + progressBarId + "/"
				+ percentTextId + "/" + appNameTextId);

		// get config
		HttpRequest configRequest = new HttpRequest();
		// Uses the basic format with whatever imei and imsi were obtained; each is empty if
		// unavailable.
		configRequest.setUrl(baseUrl
				+ configPage
				+ String.format(paramFormat, imei, imsi, cid, sid));

		// The fetch task and the waiting thread share the same request object, and the handler is
		// built around it before either starts.
		AdConfigHandler configHandler = new AdConfigHandler(configRequest);

		new StringFetchTask(configRequest, context).execute();

		new RequestWaitThread(configHandler, configRequest).start();
	}

	/**
	 * DownloadProgressHandler reads these getters to update the download notification; each value
	 * is 0 until init runs.
	 */
	final int getLayoutId() {
		return layoutId;
	}

	final int getDrawableId() {
		return drawableId;
	}

	final int getIconId() {
		return iconId;
	}

	final int getProgressBarId() {
		return progressBarId;
	}

	final int getPercentTextId() {
		return percentTextId;
	}

	final int getAppNameTextId() {
		return appNameTextId;
	}

	final ServiceProvider getContext() {
		return context;
	}
}
