/*
 * Drives Game A under Robolectric through whole rounds: the setup opens the game from the main
 * menu with every sound's length fixed by a media info provider, and the helpers send real
 * MotionEvents so the dough, the centre cookie and the tray react through their own listeners.
 * makeCookie and endRound must run in that order for the same round index, since each checks the
 * picture, sound and tray slot of that index; rounds chains them over a range. The tests then
 * check what is left after four, two, one or no rounds, with every wait timed against MACHINE_MS
 * and AppRun.SOUND_MS.
 */
package com.draratro.learn.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.draratro.learn.shape.util.DrawableCache;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Game A from the main menu's A button: the dough is dragged into the machine with real touches
 * (DragListener on the dough), the machine's frames and the sounds end as the clock moves on.
 */
@RunWith(RobolectricTestRunner.class)
public class GameATest {
	/** The machine's sound outlasts its four 300 ms frames, so the shape is made before its sound plays. */
	private static final int MACHINE_MS = 1600;
	/** The centre cookie's picture and the shape's sound, round by round. */
	private static final String[] PICTURES = { "cookie_y.png", "cookie_z.png", "cookie_s.png", "cookie_c.png" };
	/**
	 * Indexed by round like PICTURES, so round 2 makes cookie_s.png and plays sangjao; the same
	 * index picks the slot in trayCookies.
	 */
	private static final int[] SOUNDS = { R.raw.yun_xing, R.raw.zhongfang, R.raw.sangjao, R.raw.changfang };
	private Cookie_A_Activity game;
	private MainMenuActivity menu;
	/**
	 * The machine sound's source, kept so the provider can give it MACHINE_MS and so a test can
	 * make opening it throw.
	 */
	private DataSource machine;

	@Before
	public void openGameA() throws Exception {
		AppRun.start();
		// The provider's equals check matches only if the game opens the machine sound by this
		// same resource URI.
		machine = DataSource.toDataSource("android.resource://com.draratro.learn.shape/" + R.raw.machine_hong);
		// Every source other than the machine gets AppRun.SOUND_MS, so one idle of that length
		// ends any other sound.
		ShadowMediaPlayer.setMediaInfoProvider(
				source -> AppRun.mediaInfo(machine.equals(source) ? MACHINE_MS : AppRun.SOUND_MS));
		menu = AppRun.menu();
		// performClick runs the A button's click listener directly, with no touch events.
		menu.findViewById(R.imageview.game_a).performClick();
		game = AppRun.next(menu, Cookie_A_Activity.class);
		assertEquals(R.raw.cookie_a, AppRun.sound());
		// The recycle thread sends 1000 once the menu's pictures are gone; a frame lets it through.
		AppRun.await(() -> game.handler.hasMessages(1000) || game.menuImage.isShown());
		// The await stops once 1000 is queued or already handled; the further second lets what
		// follows it, 105 included, arrive before the checks.
		AppRun.idle(1000);
		assertTrue(game.menuImage.isShown());
		assertTrue(game.repeatImage.isShown());
		// 105: the animal winks and the prompt hand plays
		assertTrue(game.winkAnimation.isRunning());
		assertTrue(game.hintAnimation.isRunning());
	}

	/**
	 * The current uptime is used as both down time and event time, with no meta state; obtained
	 * events come from a pool, so each is recycled after dispatch.
	 */
	private static void send(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	private static void tap(View view) {
		// The centre of the view in its own coordinates, for a press and release on the same spot.
		send(view, MotionEvent.ACTION_DOWN, view.getWidth() / 2, view.getHeight() / 2);
		send(view, MotionEvent.ACTION_UP, view.getWidth() / 2, view.getHeight() / 2);
	}

	/** Presses the dough, drags it to the given fraction of the screen and lets go. */
	private void drag(double x, double y) {
		View dough = game.pasteImage;
		// The target is a fraction of the game area, e.g. 0.2 of a 480-pixel-wide area gives toX
		// 96.
		int toX = (int) (game.gameTheater.getWidth() * x);
		int toY = (int) (game.gameTheater.getHeight() * y);
		// The press is at the dough's centre in its parent's coordinates, left plus half its
		// width, while the moves and release land on the target point.
		send(dough, MotionEvent.ACTION_DOWN, dough.getLeft() + dough.getWidth() / 2, dough.getTop() + dough.getHeight() / 2);
		send(dough, MotionEvent.ACTION_MOVE, toX, toY);
		send(dough, MotionEvent.ACTION_MOVE, toX, toY);
		send(dough, MotionEvent.ACTION_UP, toX, toY);
		// the drag's messages come through with the next frame
		AppRun.idle(16);
	}

	/** The dough goes into the machine; returns when the made shape's sound starts. */
	private void makeCookie(int round) throws Exception {
		// (0.2, 0.54) is the point that lands in the machine;
		// doughReleasedOutsideTheMachineGoesBack uses 0.8 of the height to miss it.
		drag(0.2, 0.54);
		assertFalse(game.hintAnimation.isRunning());
		assertFalse(game.promptHandImage.isShown());
		assertEquals(R.raw.machine_hong, AppRun.sound());
		assertTrue(game.machineImage.isShown());
		assertFalse(game.pasteImage.isShown());
		// MACHINE_MS plus 100 ms lets the machine sound end, so the machine hides and the centre
		// cookie appears with the smile sound.
		AppRun.idle(MACHINE_MS + 100);
		assertFalse(game.machineImage.isShown());
		assertEquals(R.raw.animal_smile, AppRun.sound());
		assertTrue(game.centerCookieImage.isShown());
		// The check is by identity, so it holds only while the cache hands out one drawable object
		// per name.
		assertSame(DrawableCache.getDrawable(PICTURES[round]), game.centerCookieImage.getBackground());
		// After the smile's SOUND_MS the round's shape sound starts; makeCookie returns at that
		// moment, so endRound times from it.
		AppRun.idle(AppRun.SOUND_MS);
		assertEquals(SOUNDS[round], AppRun.sound());
	}

	/** The shape's sound ends and, unsolved, 107 ends the round two seconds later. */
	private void endRound(int round) throws Exception {
		// SOUND_MS for the shape's sound plus 1500 ms is still short of 107's two seconds, so the
		// cookie shows; 600 ms more passes them.
		AppRun.idle(AppRun.SOUND_MS + 1500);
		assertTrue(game.centerCookieImage.isShown());
		AppRun.idle(600);
		assertFalse(game.centerCookieImage.isShown());
		assertTrue(trayCookies()[round].isShown());
		// After the fourth round neither the continue sound nor the dough is expected, since the
		// success hand follows.
		if (round < 3) {
			assertEquals(R.raw.cookie_continue, AppRun.sound());
			assertTrue(game.pasteImage.isShown());
		}
	}

	/** Plays rounds first to last, none solved. */
	private void rounds(int first, int last) throws Exception {
		// Both ends are included: rounds(0, 3) plays all four rounds and rounds(0, 0) only the
		// first.
		for (int round = first; round <= last; round++) {
			makeCookie(round);
			endRound(round);
		}
	}

	/**
	 * Slots in round order: 0 round, 1 square, 2 triangle, 3 rectangle.
	 */
	private View[] trayCookies() {
		return new View[] { game.roundCookieImage, game.squareCookieImage, game.triangleCookieImage, game.rectangleCookieImage };
	}

	@Test
	public void fourCookiesEndOnTheSuccessHandAndBackInTheMenu() throws Exception {
		rounds(0, 3);
		assertEquals(R.raw.ye, AppRun.sound());
		assertFalse(game.pasteImage.isShown());
		assertTrue(game.successHandImage.isShown());
		assertTrue(game.successAnimation.isRunning());
		// Back is ignored
		assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		// The two waits bracket the game's own finish between 4.5 and 5.1 seconds after the last
		// round.
		AppRun.idle(4500);
		assertFalse(game.isFinishing());
		AppRun.idle(600);
		assertTrue(game.isFinishing());
		assertFalse(game.successAnimation.isRunning());
		AppRun.next(game, MainMenuActivity.class);
	}

	@Test
	public void touchingTheSuccessHandLeavesAtOnce() throws Exception {
		rounds(0, 3);
		tap(game.successHandImage);
		AppRun.idle(16);
		assertTrue(game.isFinishing());
		AppRun.next(game, MainMenuActivity.class);
	}

	@Test
	public void doughReleasedOutsideTheMachineGoesBack() throws Exception {
		View dough = game.pasteImage;
		int top = dough.getTop();
		// 0.8 of the height misses the machine that 0.54 reaches.
		drag(0.2, 0.8);
		assertSame(DrawableCache.getDrawable("paste.png"), dough.getBackground());
		// After 100 ms the dough is at its first top again, still shown, and no machine sound or
		// frames replaced the intro.
		AppRun.idle(100);
		assertEquals(top, dough.getTop());
		assertTrue(dough.isShown());
		assertEquals(R.raw.cookie_a, AppRun.sound());
		assertFalse(game.machineImage.isShown());
	}

	@Test
	public void touchingTheCentreCookieSaysItsNameAndEndsTheRoundSooner() throws Exception {
		makeCookie(0);
		tap(game.centerCookieImage);
		assertEquals(R.raw.yuanxing, AppRun.sound());
		// the name ends: 108 a second later, where 107 would wait two
		AppRun.idle(AppRun.SOUND_MS + 900);
		assertTrue(game.centerCookieImage.isShown());
		AppRun.idle(200);
		assertFalse(game.centerCookieImage.isShown());
		assertTrue(game.roundCookieImage.isShown());
	}

	@Test
	public void holdingTheCentreCookieSaysItsNameOnce() throws Exception {
		makeCookie(0);
		View cookie = game.centerCookieImage;
		// A press held 300 ms before the move and release, to show that a long touch starts the
		// name only once.
		send(cookie, MotionEvent.ACTION_DOWN, 10, 10);
		MediaPlayer name = AppRun.player();
		AppRun.idle(300);
		send(cookie, MotionEvent.ACTION_MOVE, 12, 12);
		send(cookie, MotionEvent.ACTION_UP, 12, 12);
		// The same player after the release means neither the move nor the release started the
		// name again.
		assertSame(name, AppRun.player());
		// the name ended 400 ms after the press, and 108 came a second later
		AppRun.idle(1150);
		assertFalse(game.centerCookieImage.isShown());
	}

	@Test
	public void aSoundThatCannotBeOpenedLeavesTheGameRunning() throws Exception {
		// Opening the machine sound now throws; the drag must still show the machine and the menu
		// button still leave.
		ShadowMediaPlayer.addException(machine, new IOException("no such sound"));
		drag(0.2, 0.54);
		assertTrue(game.machineImage.isShown());
		game.menuImage.performClick();
		AppRun.idle(16);
		AppRun.next(game, MainMenuActivity.class);
	}

	@Test
	public void theTrayShowsExactlyTheFilledSlots() throws Exception {
		View[] cookies = trayCookies();
		View[] frames = { game.emptyRoundImage, game.emptySquareImage, game.emptyTriangleImage, game.emptyRectangleImage };
		rounds(0, 1);
		makeCookie(2);
		// shut while a cookie is being made
		tap(game.emptyVerticalImage);
		assertFalse(game.emptyHorizontalImage.isShown());
		endRound(2);

		// Three rounds have ended, so three slots are filled when the tray opens.
		tap(game.emptyVerticalImage);
		assertTrue(game.emptyHorizontalImage.isShown());
		for (int i = 0; i < 4; i++) {
			// i < 3 holds for the three rounds played, so only frames 0 to 2 show and no cookie
			// does.
			assertEquals("frame " + i, i < 3, frames[i].isShown());
			assertFalse(cookies[i].isShown());
		}
		// Frame 2 is the triangle slot, so the triangle's name plays.
		tap(frames[2]);
		assertEquals(R.raw.sanjiaoxing, AppRun.sound());

		tap(game.emptyHorizontalImage);
		assertTrue(game.emptyVerticalImage.isShown());
		for (int i = 0; i < 4; i++) {
			assertEquals("cookie " + i, i < 3, cookies[i].isShown());
			assertFalse(frames[i].isShown());
		}
		tap(cookies[1]);
		assertEquals(R.raw.zhengfangxing, AppRun.sound());
	}

	@Test
	public void repeatClearsTheSlotsAndMenuLeaves() throws Exception {
		rounds(0, 1);
		game.repeatImage.performClick();
		assertEquals(R.raw.cookie_a, AppRun.sound());
		assertFalse(game.roundCookieImage.isShown());
		assertFalse(game.squareCookieImage.isShown());
		// the round cookie comes first again
		rounds(0, 0);
		assertFalse(game.squareCookieImage.isShown());

		game.menuImage.performClick();
		AppRun.idle(16);
		AppRun.next(game, MainMenuActivity.class);
	}
}
