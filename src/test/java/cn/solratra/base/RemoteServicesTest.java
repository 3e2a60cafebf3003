package cn.solratra.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.os.StrictMode;

import cn.solratra.base.download.NetworkUtils;
import cn.solratra.config.ConfigListener;
import cn.solratra.config.ConfigManager;
import cn.solratra.config.model.AdSwitchConfig;
import cn.solratra.update.UpdateManager;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/** The config fetch and the update check, through the manifest's Application, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class RemoteServicesTest {
	/**
	 * The Robolectric application cast to ApplicationAppContext, so the cast fails unless the
	 * manifest names that class.
	 */
	private ApplicationAppContext app;
	/**
	 * Set only by the config listener; null until a fetch delivers, and tests reset it to null
	 * between fetches.
	 */
	private AdSwitchConfig received;
	/**
	 * Counts update-listener calls; the tests expect exactly one completion per check, or none
	 * when no dialog appears.
	 */
	private int completed;

	@BeforeClass
	public static void startServer() throws Exception {
		// Port 0 lets the stub pick a free port, and the proxy settings then send every plain-HTTP
		// request there, whatever its host.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + StubServer.start(0).getAddress().getPort());
	}

	@Before
	public void channel() {
		// Fetched per test, since Robolectric gives each test a fresh application.
		app = (ApplicationAppContext) RuntimeEnvironment.getApplication();
		// As the platform does at start for an app of this targetSdk: handing out a file:// URI throws.
		if (app.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N)
			StrictMode.enableDeathOnFileUriExposure();
	}

	@After
	public void lenientAgain() {
		// Undoes the per-test StrictMode switch so it cannot leak into other test classes in the
		// same JVM.
		StrictMode.disableDeathOnFileUriExposure();
	}

	private void setMeta(String key, int value) throws Exception {
		// Writes into the metadata of the installed package info that the app later reads, so it
		// must run before initChannel, which requestConfig and checkUpdate both call.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData.putInt(key, value);
	}

	/** Idles the main looper until the condition holds (bounded). */
	private static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 200 rounds of 50 ms, about 10 s; on timeout it returns quietly and the caller's
		// assertion reports the failure.
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Waits for one more finished fetch task, then lets its waiting thread deliver. */
	private static void awaitFetch(long tasksBefore) throws InterruptedException {
		// Counting completed tasks on the shared pool is the only signal when the expected outcome
		// is that nothing happens, so there is no condition to poll.
		ThreadPoolExecutor executor = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
		await(() -> executor.getCompletedTaskCount() > tasksBefore);
		// A finished pool task still hands its result over from another thread, so the pause gives
		// that thread time before idle() runs whatever it posted.
		Thread.sleep(400);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static long tasksDone() {
		return ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getCompletedTaskCount();
	}

	private void requestConfig() {
		app.initChannel();
		// The channel's sid doubles as the format argument, with the object-format URL.
		requestConfig(app.getSid(), "http://appconfig.example/config/");
	}

	/** The start passes the channel's sid as the format; format 2 asks for a JSON array. */
	private void requestConfig(int format, String url) {
		app.initChannel();
		ConfigManager cm = ConfigManager.getInstance();
		cm.setBaseInfo(app);
		// The listener only stores the delivered config; the caller polls for it.
		cm.requestConfig(new AdSwitchConfig(), format, url,
				(ConfigListener config) -> received = (AdSwitchConfig) config);
	}

	@Test
	public void configFetchDeliversTheChannelsBannerSwitch() throws Exception {
		requestConfig();
		await(() -> received != null);
		// The default channel's answer carries banner switch 1; after switching to cid 1002 the
		// same fetch delivers 0.
		assertEquals(1, received.getAdBannerSwitch());

		received = null;
		setMeta("cid", 1002);
		requestConfig();
		await(() -> received != null);
		assertEquals(0, received.getAdBannerSwitch());
	}

	@Test
	public void arrayConfigOfFormat2DeliversTheBannerSwitch() throws Exception {
		requestConfig(2, "http://appconfig.example/config/array/");
		await(() -> received != null);
		assertEquals(1, received.getAdBannerSwitch());
	}

	@Test
	public void mobileNetworkWithoutExtraInfoIsOfOtherType() {
		ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
		// A connected, available, roaming-neutral mobile network with subtype 0.
		NetworkInfo mobile = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, true);
		ReflectionHelpers.setField(mobile, "mTypeName", "MOBILE"); // named as the platform names it; no extra info (APN)
		shadowOf(cm).setActiveNetworkInfo(mobile);
		// With no extra info the type reported is 1.
		assertEquals(1, NetworkUtils.getNetworkType(app));
	}

	@Test
	public void emptyConfigAnswerNeverCallsTheListener() throws Exception {
		// Channel 9999 gets an empty answer, and the listener must stay silent, so the test waits
		// on the pool instead of on received.
		setMeta("cid", 9999);
		long before = tasksDone();
		requestConfig();
		awaitFetch(before);
		assertNull(received);
	}

	private Activity checkUpdate() {
		app.initChannel();
		// A real, set-up activity is needed because the update dialog and the installer start hang
		// off it.
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		UpdateManager um = UpdateManager.getInstance();
		// The sid and cid come from the channel just read, so setMeta before this call changes
		// what the stub answers.
		um.init(app, app.getSid(), app.getCid(), "http://appmaker.example/update/");
		um.setListener(() -> completed++);
		um.checkUpdate(activity);
		return activity;
	}

	/** The installer was started on the served APK, readable through the URI it was given. */
	private void assertInstallsTheServedApk(Intent install) throws Exception {
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A content URI with a read grant is the only form allowed once death on file URI exposure
		// is on.
		assertEquals("content", install.getData().getScheme());
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// read as the installer reads it (left open: Robolectric's descriptor close needs java.io opened to it)
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/apk/shape.apk").toPath()),
				app.getContentResolver().openInputStream(install.getData()).readAllBytes());
	}

	@Test
	public void oldVersionForcedUpdateDownloadsAndInstallsTheServedApk() throws Exception {
		Activity activity = checkUpdate();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		// The forced-update dialog must not be cancelable, so the user can only answer yes or no.
		assertFalse(shadowOf(dialog).isCancelable());

		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> completed > 0);
		assertEquals(1, completed);
		// The install starts after completion, and its data must read back byte for byte as the
		// stub's APK.
		assertInstallsTheServedApk(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void longerApkLeftByAnEarlierDownloadIsReplacedWhole() throws Exception {
		// A 1000-byte file already sits where the download is written; rerunning the forced
		// download then fails the byte comparison if any tail of the old file survives.
		File earlier = new File(Environment.getExternalStorageDirectory(), "download/shape.apk");
		earlier.getParentFile().mkdirs();
		Files.write(earlier.toPath(), new byte[1000]);
		oldVersionForcedUpdateDownloadsAndInstallsTheServedApk();
	}

	@Test
	public void failedForcedDownloadClosesItsDialogAndCompletes() throws Exception {
		// Channel 1003 makes the forced download fail; the check must still complete once, close
		// its dialog and start no installer.
		setMeta("cid", 1003);
		Activity activity = checkUpdate();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> completed > 0);
		assertEquals(1, completed);
		// The latest dialog here is the download's own progress dialog, not the question.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void autoUpdateShowsProgressInAChannelAndInstallsFromNewFolders() throws Exception {
		// Channel 1002 updates without asking, so the test waits for the installer start instead
		// of a dialog.
		setMeta("cid", 1002);
		Activity activity = checkUpdate();
		await(() -> shadowOf(activity).peekNextStartedActivity() != null);
		assertInstallsTheServedApk(shadowOf(activity).getNextStartedActivity());
		NotificationManager nm = app.getSystemService(NotificationManager.class);
		// The progress notification is posted under the sid as its id; it must use a registered
		// channel and an immutable content intent.
		Notification progress = shadowOf(nm).getNotification(app.getSid());
		assertNotNull(nm.getNotificationChannel(progress.getChannelId()));
		assertTrue(shadowOf(progress.contentIntent).isImmutable());
	}

	@Test
	public void forcedUpdateNoCompletesWithoutDownload() throws Exception {
		Activity activity = checkUpdate();
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// No download is involved, so a single idle delivers the completion.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, completed);
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void currentVersionShowsNoDialog() throws Exception {
		// Version code 2 counts as current, so no dialog appears and the listener is never called;
		// only the pool can tell when the check is over.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		long before = tasksDone();
		checkUpdate();
		awaitFetch(before);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(0, completed);
	}
}
