/*
 * Exercises the ad code end to end under Robolectric. Every HTTP request goes to a local stub
 * server, and UI work is driven by idling the main looper. Banner tests read channel values from
 * the manifest, sometimes changing cid first to select what the stub serves, then inspect the
 * views each turn shows and the landing page a tap opens. Download tests feed an APK link to
 * PageView and check the saved file, the install intent, the progress notification, and the launch
 * after install.
 */
package cn.solratra.ad;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.solratra.base.ApplicationAppContext;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** Banner ads, the landing page and its APK download, through the manifest's Application, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class AdLibraryTest {
	private ApplicationAppContext app;
	private int turns;

	@BeforeClass
	public static void startServer() throws Exception {
		// HTTP URL connections opened without an explicit proxy go through these system
		// properties. Hosts named in the ads are therefore reached at the stub rather than over
		// the network.
		System.setProperty("http.proxyHost", "127.0.0.1");
		// start(0) lets the stub pick a free port, and the port it reports becomes the proxy port.
		System.setProperty("http.proxyPort", "" + StubServer.start(0).getAddress().getPort());
	}

	@Before
	public void init() {
		app = (ApplicationAppContext) RuntimeEnvironment.getApplication();
		BannerAd.adTurn = null; // the banner queue is shared by the process's banners
		AdManager.receiverMap.clear(); // and so are the install receivers of the downloads
	}

	/** Idles the main looper until the condition holds (bounded). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 200 passes of 50 ms, about 10 s. On timeout it returns quietly, and the caller's
		// next assertion reports the failure.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Robolectric queues main-thread work, so posted UI updates only run when the looper
			// is idled here.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private BannerAd showBanner(Activity activity) throws Exception {
		// initChannel re-reads the meta-data on every call, which is how a test's change to cid
		// takes effect.
		app.initChannel();
		AdManager.getInstance().init(app);
		// Waiting for the served interval confirms the configuration has arrived before a banner
		// asks for ads.
		await(() -> AdManager.turnIntervalSeconds == 2); // config.jsp's interval_ad_take_turn
		BannerAd banner = new BannerAd(activity);
		banner.setBaseInfo(app);
		banner.setAdListener(() -> turns++);
		banner.show();
		// Returns only once the banner has reported its first turn.
		await(() -> turns > 0);
		return banner;
	}

	@Test
	public void bannerShowsTheServedAdsInTurnAndATapOpensTheLandingPage() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BannerAd banner = showBanner(activity);
		assertEquals(1, turns);
		Map<Integer, ViewGroup> shown = new HashMap<>(); // views by child count: 1 image (type 1), 2 icon and text (type 2)
		// Keeps sampling the banner until both ad types have appeared as its first child; a later
		// layout of the same type replaces the earlier one.
		await(() -> {
			if (banner.getChildCount() > 0) {
				ViewGroup layout = (ViewGroup) banner.getChildAt(0);
				shown.put(layout.getChildCount(), layout);
			}
			return shown.size() == 2;
		});
		// The banner is destroyed before the assertions, so no further turn swaps out the views
		// under inspection.
		banner.destroy();
		assertTrue(banner.scheduler.awaitTermination(5, TimeUnit.SECONDS)); // its turn thread ends
		ImageView image = (ImageView) shown.get(1).getChildAt(0);
		assertEquals(240, image.getDrawable().getIntrinsicWidth()); // ad/img/banner.png
		ViewGroup iconAd = shown.get(2);
		assertEquals(36, ((ImageView) iconAd.getChildAt(0)).getDrawable().getIntrinsicWidth());
		assertEquals("画画乐：小朋友的画板", ((TextView) iconAd.getChildAt(1)).getText().toString());

		// Whichever ad is on screen at the tap decides the expected id: 2 for the icon ad, 1 for
		// the image ad.
		boolean iconShown = banner.getChildAt(0) == iconAd;
		banner.performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(new ComponentName(activity, PageView.class), page.getComponent());
		assertEquals("http://adserver.example/ad/page.jsp?id=" + (iconShown ? 2 : 1), page.getStringExtra("url"));
		assertEquals("画画乐", page.getStringExtra("appName"));

		// Built from the started intent, so PageView sees the same url extra that the banner set.
		PageView view = Robolectric.buildActivity(PageView.class, page).setup().get();
		assertEquals(page.getStringExtra("url"), shadowOf(webView(view)).getLastLoadedUrl());
		assertEquals("广告展示", view.getTitle());
	}

	@Test
	public void emptyAdListLeavesTheBannerEmpty() throws Exception {
		// For this cid the stub serves no ads; showBanner picks the value up through initChannel.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("cid", 9999);
		BannerAd banner = showBanner(Robolectric.buildActivity(Activity.class).setup().get());
		Thread.sleep(1500); // the first turn
		shadowOf(Looper.getMainLooper()).idle();
		banner.destroy();
		assertEquals(0, banner.getChildCount());
	}

	@Test
	public void logoAdShowsItsWordBetweenItsTwoLogos() throws Exception {
		// This cid selects the logo ad, laid out as logo, word, logo.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt("cid", 1003);
		BannerAd banner = showBanner(Robolectric.buildActivity(Activity.class).setup().get());
		await(() -> banner.getChildCount() > 0);
		banner.destroy();
		ViewGroup layout = (ViewGroup) banner.getChildAt(0);
		assertEquals(3, layout.getChildCount());
		assertEquals(36, ((ImageView) layout.getChildAt(0)).getDrawable().getIntrinsicWidth());
		assertEquals("画画乐", ((TextView) layout.getChildAt(1)).getText().toString());
		assertEquals(36, ((ImageView) layout.getChildAt(2)).getDrawable().getIntrinsicWidth());
	}

	@Test
	public void withoutThePhoneStatePermissionTheBannerStillShowsItsAds() throws Exception {
		// the manifest asks for no READ_PHONE_STATE, so the system refuses the IMEI and IMSI
		shadowOf(app.getSystemService(TelephonyManager.class)).setReadPhoneStatePermission(false);
		BannerAd banner = showBanner(Robolectric.buildActivity(Activity.class).setup().get());
		await(() -> banner.getChildCount() > 0);
		banner.destroy();
		// One child: the turn's layout still appears even without the phone identifiers.
		assertEquals(1, banner.getChildCount());
	}

	private static WebView webView(Activity activity) {
		// PageView's only content is its WebView, the first child of the content frame.
		return (WebView) ((FrameLayout) activity.findViewById(android.R.id.content)).getChildAt(0);
	}

	/** Opens the landing page on an APK link; returns the install screen that the finished download starts. */
	private Intent download(String apk) throws Exception {
		app.initChannel();
		AdManager.getInstance().init(app);
		PageView view = Robolectric.buildActivity(PageView.class, new Intent().putExtra("url", apk)).setup().get();
		WebView web = webView(view);
		// Robolectric's WebView loads nothing, so the page-start callback is called by hand with
		// the URL that PageView loaded.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		// Peeking does not consume the started intent, so the same intent is still there to be
		// returned next.
		await(() -> shadowOf(view).peekNextStartedActivity() != null);
		return shadowOf(view).getNextStartedActivity();
	}

	@Test
	public void apkLinkWithAPathInItsQuerySavesTheApkUnderItsOwnName() throws Exception {
		Intent install = download("http://adserver.example/apk/adgame.apk?adid=1&from=/ad/page.jsp?id=1");
		// The name comes from the path before the query, so the path inside the query cannot
		// replace it.
		assertEquals("adgame.apk", new File(install.getData().getPath()).getName());
	}

	@Test
	public void apkPageDownloadsInstallsAndLaunchesTheInstalledApp() throws Exception {
		Intent install = download("http://adserver.example/apk/adgame.apk?adid=1&appname=%E7%94%BB%E7%94%BB%E4%B9%90");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// from Android 7 the installer is handed a content:// URI that it may read
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// The saved file must match the stub's APK byte for byte.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/apk/adgame.apk").toPath()),
				Files.readAllBytes(new File(install.getData().getPath()).toPath()));
		Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
		// Inflating the notification's remote view shows the final text it was given.
		View progress = n.contentView.apply(app, new FrameLayout(app));
		assertEquals("100%", ((TextView) progress.findViewById(AdManager.getInstance().getPercentTextId())).getText().toString());
		assertEquals("画画乐下载完成！", ((TextView) progress.findViewById(AdManager.getInstance().getAppNameTextId())).getText().toString());
		String list = shadowOf(n.contentIntent).getSavedIntent().getStringExtra("url");
		// sid 101 and cid 1001 are the manifest's meta-data values, read by initChannel.
		assertTrue(list, list.startsWith("http://adserver.example/ad/list.jsp?imei=") && list.endsWith("&sid=101&cid=1001"));

		// the installed package (com.example.adgame, read from the APK) is started once its PACKAGE_ADDED arrives
		ComponentName main = new ComponentName("com.example.adgame", "com.example.adgame.MainActivity");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
		launcher.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, launcher);
		// A package other than the downloaded one must not launch anything.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.other")));
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(app).getNextStartedActivity());
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.adgame")));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
	}
}
