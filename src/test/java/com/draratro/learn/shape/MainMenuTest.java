/*
 * Drives the main menu under Robolectric and checks what each of its keys and key events leads to.
 * Before every test AppRun.start runs and the menu is taken from AppRun.menu. A test then clicks
 * one of the menu's image views, or sends a back key event. It checks the screen the menu starts
 * (through AppRun.next or the activity's shadow), the music and pictures it shows, and how it
 * ends. Checks on timing lean on AppRun.idle and AppRun.await. Private state that has no getter,
 * such as a flag inside the AdManager singleton, is read by reflection through field.
 */
package com.draratro.learn.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.solratra.ad.AdManager;
import cn.solratra.base.share.MainActivity;

import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.DrawableRegistry;

import java.lang.reflect.Field;
import java.security.Permission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The main menu and the screens its keys open, reached from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainMenuTest {

	/**
	 * Replaced before every test by toTheMenu; JUnit also makes a new test object for each test
	 * method, so no menu is carried from one test to the next.
	 */
	private MainMenuActivity menu;

	@Before
	public void toTheMenu() throws Exception {
		AppRun.start();
		menu = AppRun.menu();
	}

	/**
	 * Looks only at fields declared on the owner's own class, not inherited ones, because
	 * getDeclaredField searches just that class. setAccessible lets it read private fields. A
	 * wrong name throws NoSuchFieldException, which fails the test.
	 */
	private static Object field(Object owner, String name) throws Exception {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/**
	 * findViewById gives null for an id that is not in the menu's current layout, and the click
	 * then fails with a NullPointerException.
	 */
	private void click(int id) {
		menu.findViewById(id).performClick();
	}

	@Test
	public void aGameButtonStartsItsGame() {
		// One click is expected to be enough here. AppRun.next is given the class the menu should
		// have started.
		click(R.imageview.game_c);
		AppRun.next(menu, Cookie_C_Activity.class);
	}

	@Test
	public void gameButtonsWaitUntilGameDsPicturesAreRecycled() throws Exception {
		// The picture is loaded between pause and resume, so it is still in DrawableCache when
		// game_a is clicked. That is the state in which the game button has to wait.
		AppRun.controller(menu).pause();
		DrawableCache.getDrawable("right_key_round.png");
		AppRun.controller(menu).resume();
		click(R.imageview.game_a);
		// The first click starts nothing. The test waits for menu.pendingStart and then checks
		// that the picture has left the cache.
		assertNull(shadowOf(menu).getNextStartedActivity());
		AppRun.await(() -> menu.pendingStart);
		assertFalse(DrawableCache.hasDrawable("right_key_round.png"));
		// The second click, made after the picture is gone, is expected to open Cookie_A_Activity.
		click(R.imageview.game_a);
		AppRun.next(menu, Cookie_A_Activity.class);
	}

	@Test
	public void theFingerAndTheWaveTakeTurnsWithMusicBannerAndUpdateCheck() throws Exception {
		// The three idle calls add up to 1000, 1450 and 4200 ms. The finger shows at the first and
		// the last, the wave in between. assertSame requires the very animation objects the menu
		// holds, not copies of them.
		AppRun.idle(1000);
		assertSame(menu.fingerAnimation, menu.waveImage.getBackground());
		AppRun.idle(450);
		assertSame(menu.waveAnimation, menu.waveImage.getBackground());
		AppRun.idle(2750);
		assertSame(menu.fingerAnimation, menu.waveImage.getBackground());

		// By then the menu is expected to be playing backgroud_music on a loop and to have an
		// alert dialog showing. FlashActivity.adShow, a static value, is expected to be 1.
		assertEquals(R.raw.backgroud_music, shadowOf(AppRun.player()).getSourceResId());
		assertTrue(AppRun.player().isPlaying() && AppRun.player().isLooping());
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		assertEquals(1, FlashActivity.adShow);
		// The banner may fill in later, so the test waits for it to have a child view before it
		// checks visibility.
		AppRun.await(() -> menu.bannerAd.getChildCount() > 0);
		assertEquals(View.VISIBLE, menu.bannerAd.getVisibility());
		assertTrue(menu.bannerAd.getChildCount() > 0);
	}

	@Test
	public void theSoundKeyTurnsMusicAndItsIconOffAndOn() throws Exception {
		// Two clicks turn the music off and then back on, so the test ends in the state it began
		// in. For each state it checks the static DrawableRegistry.musicOn, the player, and that
		// the key's background is the same object DrawableCache hands out for that icon.
		click(R.imageview.souna_key);
		assertFalse(DrawableRegistry.musicOn);
		assertFalse(AppRun.player().isPlaying());
		assertSame(DrawableCache.getDrawable("souna_off.png"), menu.soundButton.getBackground());
		click(R.imageview.souna_key);
		assertTrue(DrawableRegistry.musicOn);
		assertTrue(AppRun.player().isPlaying());
		assertSame(DrawableCache.getDrawable("souna_on.png"), menu.soundButton.getBackground());
	}

	@Test
	public void helpShowsItsPageWithMusicAndGoesBack() throws Exception {
		click(R.imageview.help_key);
		Help_Acitivity help = AppRun.next(menu, Help_Acitivity.class);
		// assertSame means the help page's background must be the very drawable the cache holds
		// for help_bg.png.
		assertSame(DrawableCache.getDrawable("help_bg.png"), ((RelativeLayout) help.findViewById(R.id.game_theater)).getBackground());
		assertEquals(R.raw.backgroud_music, shadowOf(AppRun.player()).getSourceResId());
		assertTrue(AppRun.player().isPlaying());
		// Going back from help starts a new MainMenuActivity and finishes the help screen, instead
		// of only finishing it.
		help.backButton.performClick();
		Intent back = shadowOf(help).getNextStartedActivity();
		assertEquals(MainMenuActivity.class.getName(), back.getComponent().getClassName());
		assertTrue(help.isFinishing());
	}

	@Test
	public void theAdPageLoadsTheChannelsPageAndLeadsBack() {
		click(R.imageview.ad_key);
		Ad_Activity ad = AppRun.next(menu, Ad_Activity.class);
		assertFalse(menu.isFinishing());
		WebView web = null;
		RelativeLayout layout = (RelativeLayout) ad.findViewById(R.id.game_theater);
		// The WebView is found by type among game_theater's children; if there are several, the
		// last one wins. If there is none, web stays null and the shadowOf calls below cannot
		// work.
		for (int i = 0; i < layout.getChildCount(); i++) {
			if (layout.getChildAt(i) instanceof WebView) {
				web = (WebView) layout.getChildAt(i);
			}
		}
		String page = shadowOf(web).getLastLoadedUrl();
		// The loaded URL is passed as the assert's message, so a failing prefix check prints what
		// was actually loaded.
		assertTrue(page, page.startsWith("http://www.learnplay.example/adweb/index.jsp?SID=101&CID=1001&"));
		AdWebViewClient client = (AdWebViewClient) shadowOf(web).getWebViewClient();
		// The client takes over an APK link (it returns true), and the WebView does not go to that
		// link: its last loaded URL is still the channel page.
		assertTrue(client.shouldOverrideUrlLoading(web, "http://www.learnplay.example/a.APK"));
		assertEquals(page, shadowOf(web).getLastLoadedUrl());
		// Child 2 of game_theater is taken to be the back key. Clicking it starts a new
		// MainMenuActivity and finishes the ad page.
		layout.getChildAt(2).performClick();
		assertEquals(MainMenuActivity.class.getName(), shadowOf(ad).getNextStartedActivity().getComponent().getClassName());
		assertTrue(ad.isFinishing());
	}

	@Test
	public void theAdKeyDoesNothingOffline() {
		// A null active NetworkInfo on the shadowed ConnectivityManager makes the device count as
		// offline.
		shadowOf(menu.getSystemService(android.net.ConnectivityManager.class)).setActiveNetworkInfo(null);
		click(R.imageview.ad_key);
		assertNull(shadowOf(menu).getNextStartedActivity());
	}

	@Test
	public void theShareKeyOpensTheShareScreen() {
		click(R.imageview.share_button);
		// This MainActivity is the share screen imported from cn.solratra.base.share, not this
		// app's MainMenuActivity.
		AppRun.next(menu, MainActivity.class);
	}

	@Test
	public void backOnceWarnsAndBackAgainEndsTheApp() throws Exception {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first press only gets the toast warning: the menu is not finishing.
		menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(menu.isFinishing());

		// The second press is expected to call for a process exit, which would stop the test JVM.
		// This manager turns the exit into a SecurityException that carries the status.
		// checkPermission is overridden to allow everything else, including putting the old
		// manager back. If no exit happens, nothing is thrown, the catch is skipped, and the test
		// relies on the checks after the try.
		SecurityManager before = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			menu.onKeyDown(KeyEvent.KEYCODE_BACK, back);
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			// Restored in finally, so the exception path also leaves later tests running under the
			// original manager.
			System.setSecurityManager(before);
		}
		// Before exiting, the menu is expected to finish and to have destroyed the AdManager
		// singleton, which is seen through its private destroyed flag.
		assertTrue(menu.isFinishing());
		assertTrue((Boolean) field(AdManager.getInstance(), "destroyed"));
	}
}
