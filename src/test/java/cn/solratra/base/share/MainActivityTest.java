/*
 * Drives the share screen MainActivity through button clicks under Robolectric and checks what
 * each share path hands to its SDK. The SDK classes record what they were given in static fields
 * such as lastPost, lastShare, lastStatus, lastPhoto and lastSent, which the tests clear before a
 * click and read afterwards. Each test builds a fresh screen and puts text with a nanoTime suffix
 * into the static shareText, so no test can match text left by another. click idles the main
 * looper for a second after the click, and await polls for work finished on background threads and
 * fails on timeout.
 */
package cn.solratra.base.share;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Button;

import com.draratro.learn.shape.R;
import com.tencent.weibo.errors.LocalizedException;
import com.tencent.weibo.webview.OAuthV2AuthorizeWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private MainActivity screen;

	@Before
	public void openScreen() {
		// Runs create, start and resume, so the buttons and their listeners exist before any
		// click.
		screen = Robolectric.buildActivity(MainActivity.class).setup().get();
		// shareText is static, so the unique suffix keeps a value left by an earlier test from
		// passing an assertion.
		MainActivity.shareText.setText("认识形状 " + System.nanoTime());
	}

	private void click(int id) {
		screen.findViewById(id).performClick();
		// One second of looper time delivers what the click posted, including short delays.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	private static void await(Callable<Boolean> done) throws Exception {
		// At most 200 rounds of 25 ms, about 5 s, and the final assertTrue turns a timeout into a
		// failure.
		for (int i = 0; i < 200 && !done.call(); i++) {
			Thread.sleep(25);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(done.call());
	}

	private static Callable<Boolean> toastShown(final String text) {
		return new Callable<Boolean>() {
			public Boolean call() {
				return text.equals(ShadowToast.getTextOfLatestToast());
			}
		};
	}

	private static Callable<Boolean> noThreadRuns(final Class<?> task) {
		return new Callable<Boolean>() {
			public Boolean call() {
				// A thread counts as running the task while any frame of its stack belongs to that
				// class, so this returns true only once every such thread has left it.
				for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
					for (StackTraceElement frame : stack) {
						if (frame.getClassName().equals(task.getName())) {
							return false;
						}
					}
				}
				return true;
			}
		};
	}

	private static String text() {
		return MainActivity.shareText.getText().toString();
	}

	private static File litu() throws Exception {
		// Creates an empty picture file at the path the screen shares from, making the parent
		// folders first; the caller deletes it.
		File file = new File(MainActivity.getSdcardPath("litu.png"));
		file.getParentFile().mkdirs();
		new FileOutputStream(file).close();
		return file;
	}

	@Test
	public void opensWithItsButtonsAndGoesBackToTheMenu() {
		assertTrue(text().startsWith("认识形状"));
		assertEquals("腾讯微博", ((Button) screen.findViewById(R.id.share_qqweibo)).getText().toString());
		int[] buttons = { R.id.share_qqweixin, R.id.share_qqzone, R.id.share_renren, R.id.share_sina, R.id.share_bluetooth };
		for (int id : buttons) {
			// Only listeners are checked for these buttons; the tests below click them.
			assertTrue(screen.findViewById(id).hasOnClickListeners());
		}

		screen.findViewById(R.id.share_back).performClick();

		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals("com.draratro.learn.shape.MainMenuActivity", intent.getComponent().getClassName());
		// The flags must be exactly FLAG_ACTIVITY_CLEAR_TOP, with no other bits set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, intent.getFlags());
		assertTrue(screen.isFinishing());
	}

	@Test
	public void qqWeiboAuthorizesStoresTheTokenThenPosts() throws Exception {
		click(R.id.share_qqweibo);
		// Without a stored token the first click starts authorization for a result, with request
		// code 1.
		ShadowActivity.IntentForResult auth = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(OAuthV2AuthorizeWebView.class.getName(), auth.intent.getComponent().getClassName());
		assertEquals(1, auth.requestCode);
		Activity webView = Robolectric.buildActivity(OAuthV2AuthorizeWebView.class, auth.intent).create().get();
		// The authorization activity is created on the started intent, and its result code and
		// intent are fed back as the platform would return them.
		shadowOf(screen).receiveResult(auth.intent, shadowOf(webView).getResultCode(), shadowOf(webView).getResultIntent());

		SharedPreferences prefs = screen.getSharedPreferences("qqweibo_token", 0);
		// The token is stored serialized under "qqweibo_token_object" and read back through
		// getObjectFromSp.
		com.tencent.weibo.e.b stored = (com.tencent.weibo.e.b) MainActivity.getObjectFromSp(prefs, "qqweibo_token_object", null);
		assertNotNull(stored.getAccessToken());

		// Cleared so the assertion below sees only the post made by this second click.
		com.tencent.weibo.d.b.lastPost = null;
		click(R.id.share_qqweibo);

		await(toastShown("分享成功"));
		// The posted text must be the screen's text, and the screen finishes after posting.
		assertEquals(text(), com.tencent.weibo.d.b.lastPost[0]);
		assertTrue(screen.isFinishing());
		// The posting thread ends once its toast is done.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
		await(noThreadRuns(Class.forName("cn.solratra.shares.QQweiboPostTask")));
	}

	@Test
	public void anExpiredTokenIsAuthorizedAgain() throws Exception {
		// Issued two days ago with a lifetime of 86400 s, i.e. one day, so the token has been
		// expired for a day.
		long issued = System.currentTimeMillis() - 2 * 86400000L;
		com.tencent.weibo.e.b oAuth = new com.tencent.weibo.e.b("http://app.example");
		oAuth.setToken("expired", "86400");
		// Storing the token through onActivityResult stamps the current time, so the time is
		// overwritten with the old one afterwards.
		screen.onActivityResult(1, Activity.RESULT_OK, new Intent().putExtra("oauth", oAuth));
		screen.getSharedPreferences("qqweibo_token", 0).edit().putLong("qqweibo_token_time", issued).commit();
		com.tencent.weibo.d.b.lastPost = null;
		click(R.id.share_qqweibo);

		assertEquals(OAuthV2AuthorizeWebView.class.getName(),
				shadowOf(screen).getNextStartedActivityForResult().intent.getComponent().getClassName());
		// An expired token must lead to authorization, never to a post.
		assertNull(com.tencent.weibo.d.b.lastPost);

		screen.getSharedPreferences("qqzone_token", 0).edit().putString("qqzone_access_token", "expired")
				.putString("qqzone_expires_in", "86400").putLong("qqzone_token_time", issued).putString("qqzone_openId", "ID").commit();
		click(R.id.share_qqzone);

		Intent auth = shadowOf(screen).getNextStartedActivity();
		assertEquals(com.tencent.tauth.TAuthView.class.getName(), auth.getComponent().getClassName());
	}

	@Test
	public void weixinSendsTheTextOnlyWhenWeixinIsInstalled() {
		click(R.id.share_qqweixin);
		// Without the package installed the click only shows this toast.
		assertEquals("您没有安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());

		PackageInfo weixin = new PackageInfo();
		weixin.packageName = "com.tencent.mm";
		// A package of that name is enough for the screen to treat the app as installed.
		shadowOf(screen.getPackageManager()).installPackage(weixin);
		ShadowToast.reset();
		click(R.id.share_qqweixin);

		assertNull(ShadowToast.getTextOfLatestToast());
		// The text sent must be the screen's text, and no toast is shown on this path.
		assertEquals(text(), com.tencent.mm.sdk.a.f.lastSent.b.e.a);
	}

	@Test
	public void qzoneAuthorizesStoresTheOpenIdAndShares() throws Exception {
		com.tencent.tauth.a_2.lastShare = null;
		click(R.id.share_qqzone);
		Intent auth = shadowOf(screen).getNextStartedActivity();
		assertEquals(com.tencent.tauth.TAuthView.class.getName(), auth.getComponent().getClassName());
		// Creating the authorization activity on the started intent completes the authorization
		// and leads to the share.
		Robolectric.buildActivity(com.tencent.tauth.TAuthView.class, auth).create();

		await(toastShown("分享成功"));
		SharedPreferences prefs = screen.getSharedPreferences("qqzone_token", 0);
		assertNotNull(prefs.getString("qqzone_access_token", null));
		assertNotNull(prefs.getString("qqzone_openId", null));
		// The first share carries the text under "comment"; the second, made with the stored
		// openId, carries it under "con".
		assertEquals(text(), com.tencent.tauth.a_2.lastShare.getString("comment"));

		// With the openId stored the next click shares at once.
		ShadowToast.reset();
		com.tencent.tauth.a_2.lastShare = null;
		MainActivity.shareText.setText("第二次分享");
		click(R.id.share_qqzone);

		await(toastShown("分享成功"));
		// With the openId stored no authorization activity is started again.
		assertNull(shadowOf(screen).getNextStartedActivity());
		assertEquals("第二次分享", com.tencent.tauth.a_2.lastShare.getString("con"));
	}

	@Test
	public void qzoneClickedTwiceBeforeTheTokenStillShares() throws Exception {
		click(R.id.share_qqzone);
		click(R.id.share_qqzone);
		// Two clicks before authorization must still end in one completed share and a stored
		// openId.
		Robolectric.buildActivity(com.tencent.tauth.TAuthView.class, shadowOf(screen).getNextStartedActivity()).create();

		await(toastShown("分享成功"));
		assertNotNull(screen.getSharedPreferences("qqzone_token", 0).getString("qqzone_openId", null));
	}

	@Test
	public void renrenAuthorizesThenUploadsThePictureWithTheText() throws Exception {
		// The picture must exist before the click; it is deleted in finally whatever the outcome.
		File picture = litu();
		try {
			click(R.id.share_renren);

			await(toastShown("分享成功"));
			assertEquals(text(), com.renren.api.connect.android.Renren.lastPhoto.caption);
			// The upload carries the screen's text as caption and the file created above.
			assertEquals(picture, com.renren.api.connect.android.Renren.lastPhoto.file);
		} finally {
			picture.delete();
		}
	}

	@Test
	public void sinaAuthorizesThenUpdatesTheStatus() throws Exception {
		com.weibo.net.p.lastStatus = null;
		click(R.id.share_sina);

		// No toast is awaited here, only the status the SDK recorded.
		await(new Callable<Boolean>() {
			public Boolean call() {
				return com.weibo.net.p.lastStatus != null;
			}
		});
		assertEquals(text(), com.weibo.net.p.lastStatus);
		// A null picture path means the status went out as text only.
		assertNull(com.weibo.net.p.lastPicPath);
	}

	@Test
	public void bluetoothSendsTheAppsApkToTheBluetoothSender() throws Exception {
		ComponentName sender = new ComponentName("com.android.bluetooth", "com.android.bluetooth.opp.BluetoothOppLauncherActivity");
		IntentFilter sends = new IntentFilter(Intent.ACTION_SEND);
		sends.addCategory(Intent.CATEGORY_DEFAULT);
		sends.addDataType("*/*");
		// Registers an activity under that component with an ACTION_SEND filter for any type, so
		// resolving the send intent finds it.
		shadowOf(screen.getPackageManager()).addActivityIfNotPresent(sender);
		shadowOf(screen.getPackageManager()).addIntentFilterForActivity(sender, sends);

		click(R.id.share_bluetooth);

		Intent intent = shadowOf(screen).getNextStartedActivity();
		assertEquals(sender, intent.getComponent());
		Uri apk = intent.getParcelableExtra(Intent.EXTRA_STREAM);
		Context app = RuntimeEnvironment.getApplication();
		// The stream sent is the app's own installed APK, as given by sourceDir.
		assertEquals(app.getApplicationInfo().sourceDir, apk.getPath());
	}

	@Test
	public void localizedExceptionCarriesTheTextOfItsKey() {
		// The exception's message is the text looked up for its key.
		assertEquals("要上传的图片不存在", new LocalizedException("weibo_picture_missing").getMessage());
	}
}
