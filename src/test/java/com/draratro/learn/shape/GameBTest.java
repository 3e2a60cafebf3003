/*
 * Drives Game B under Robolectric: each of eight cookies is dragged with real touch events onto
 * one of four animals, and the tests check the animal's smile, cry or wink frames, the sounds, the
 * cookies' visibility and the end on the success hand. The helpers map a cookie index to its
 * animal and animations by index / 2, so cookies 0 and 1 go with the round animal, 2 and 3 with
 * the square one, and so on. drop moves the clock after each gesture so that the messages it
 * queues run before the checks.
 */
package com.draratro.learn.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.draratro.learn.shape.anim.FrameAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game B from the main menu's B button: feed each animal the cookie of its shape. */
@RunWith(RobolectricTestRunner.class)
public class GameBTest {
	private Cookie_B_Activity game;

	@Before
	public void openGameB() throws Exception {
		AppRun.start();
		MainMenuActivity menu = AppRun.menu();
		menu.findViewById(R.imageview.game_b).performClick();
		// The game comes from the B button's click, and the second that follows lets 103 start the
		// play.
		game = AppRun.next(menu, Cookie_B_Activity.class);
		// 103 comes a second after the resume and starts the game
		AppRun.idle(1000);
	}

	@Test
	public void eightRightDropsEndOnTheSuccessHandAndTheMenu() throws Exception {
		assertEquals(R.raw.b_backgroud_music, AppRun.sound());
		assertTrue(game.roundWinkAnimation.isRunning());
		ImageView[] cookies = cookies();
		for (int i = 0; i < 8; i++) {
			// Every cookie is visible until matched and gone afterwards, so a cookie once fed
			// cannot be dropped again.
			assertEquals(View.VISIBLE, cookies[i].getVisibility());
			drop(cookies[i], animal(i));
			assertEquals(View.GONE, cookies[i].getVisibility());
			assertSame(smile(i), animal(i).getBackground());
			assertEquals(R.raw.op_right, AppRun.sound());
			// After SOUND_MS the right sound has ended and the animal is back to winking.
			AppRun.idle(AppRun.SOUND_MS);
			assertSame(wink(i), animal(i).getBackground());
			// The hand shows only after the eighth match, when i is 7.
			assertEquals(i == 7 ? View.VISIBLE : View.GONE, game.handImage.getVisibility());
		}
		assertEquals(R.raw.ye, AppRun.sound());
		assertSame(game.currentAnimation, game.handImage.getBackground());
		assertTrue(game.currentAnimation.isRunning());
		// 4900 ms is too soon to leave; 100 ms more, five seconds after the last match, starts the
		// menu.
		AppRun.idle(4900);
		assertNull(shadowOf(game).getNextStartedActivity());
		AppRun.idle(100);
		AppRun.next(game, MainMenuActivity.class);
	}

	@Test
	public void aWrongDropMakesTheAnimalCryAndKeepsTheCookie() throws Exception {
		ImageView cookie = game.roundCookie;
		// The start position, to show that a wrong drop puts the cookie back exactly where it was.
		int left = cookie.getLeft(), top = cookie.getTop();
		drop(cookie, game.squareImage);
		assertSame(game.squareCryAnimation, game.squareImage.getBackground());
		assertEquals(R.raw.op_false, AppRun.sound());
		assertEquals(View.VISIBLE, cookie.getVisibility());
		assertEquals(left, cookie.getLeft());
		assertEquals(top, cookie.getTop());
		AppRun.idle(AppRun.SOUND_MS);
		assertSame(game.squareWinkAnimation, game.squareImage.getBackground());
		assertEquals(View.GONE, game.handImage.getVisibility());
	}

	@Test
	public void aCookieDraggedPastTheEdgesStaysWholeOnTheScreen() throws Exception {
		ImageView cookie = game.roundCookie;
		// The press is 5 px inside the corner, so a move to (0, 0) would put the corner at (-5,
		// -5); the left and top of 0 show the drag is held to the screen.
		touch(cookie, MotionEvent.ACTION_DOWN, cookie.getLeft() + 5, cookie.getTop() + 5);
		touch(cookie, MotionEvent.ACTION_MOVE, 0, 0);
		assertEquals(0, cookie.getLeft());
		assertEquals(0, cookie.getTop());
		// The same limit on the far side: the right and bottom edges stop at the screen's width
		// and height.
		touch(cookie, MotionEvent.ACTION_MOVE, game.screenWidth, game.screenHeight);
		assertEquals(game.screenWidth, cookie.getRight());
		assertEquals(game.screenHeight, cookie.getBottom());
	}

	@Test
	public void repeatBringsEveryCookieBackAndNeedsEightMatchesAgain() throws Exception {
		// The repeat button is clicked only once it shows.
		AppRun.await(() -> game.repeatButton.getVisibility() == View.VISIBLE);
		ImageView[] cookies = cookies();
		for (int i = 0; i < 3; i++) {
			drop(cookies[i], animal(i));
			AppRun.idle(AppRun.SOUND_MS);
		}
		game.repeatButton.performClick();
		for (ImageView cookie : cookies) {
			assertEquals(View.VISIBLE, cookie.getVisibility());
		}
		assertEquals(R.raw.b_backgroud_music, AppRun.sound());
		for (int i = 3; i < 8; i++) {
			drop(cookies[i], animal(i));
			AppRun.idle(AppRun.SOUND_MS);
		}
		// Eight drops in all, but only five since the repeat, so the hand stays gone.
		assertEquals(View.GONE, game.handImage.getVisibility());
		for (int i = 0; i < 3; i++) {
			drop(cookies[i], animal(i));
			AppRun.idle(AppRun.SOUND_MS);
		}
		// Dropping cookies 0 to 2 again brings the matches since the repeat to eight.
		assertEquals(View.VISIBLE, game.handImage.getVisibility());
		// touching the hand leaves at once; the 104 still due five seconds later is dropped
		touch(game.handImage, MotionEvent.ACTION_DOWN, 10, 10);
		AppRun.idle(16);
		AppRun.next(game, MainMenuActivity.class);
		AppRun.idle(5000);
		// Five seconds on, no second activity has been started from the game.
		assertNull(shadowOf(game).getNextStartedActivity());
	}

	@Test
	public void theMenuButtonLeavesForTheMenu() throws Exception {
		AppRun.await(() -> game.menuButton.getVisibility() == View.VISIBLE);
		game.menuButton.performClick();
		AppRun.idle(16);
		AppRun.next(game, MainMenuActivity.class);
	}

	private ImageView animal(int cookie) {
		// cookie / 2 picks the animal, e.g. cookies 6 and 7 both give index 3, the rectangle
		// animal.
		return new ImageView[] { game.roundImage, game.squareImage, game.triangleImage, game.rectangleImage }[cookie / 2];
	}

	private FrameAnimation smile(int cookie) {
		return new FrameAnimation[] { game.roundSmileAnimation, game.squareSmileAnimation, game.triangleSmileAnimation,
				game.rectangleSmileAnimation }[cookie / 2];
	}

	private FrameAnimation wink(int cookie) {
		return new FrameAnimation[] { game.roundWinkAnimation, game.squareWinkAnimation, game.triangleWinkAnimation,
				game.rectangleWinkAnimation }[cookie / 2];
	}

	private ImageView[] cookies() {
		return new ImageView[] { game.roundCookie, game.roundCookie2, game.squareCookie, game.squareCookie2,
				game.triangleCookie, game.triangleCookie2, game.rectangleCookie, game.rectangleCookie2 };
	}

	/** Drags the cookie by its DragListener onto the middle of the animal and lets go. */
	private static void drop(View cookie, View animal) {
		// The target is the animal's centre in its parent's coordinates.
		int x = animal.getLeft() + animal.getWidth() / 2, y = animal.getTop() + animal.getHeight() / 2;
		touch(cookie, MotionEvent.ACTION_DOWN, cookie.getLeft() + 5, cookie.getTop() + 5);
		touch(cookie, MotionEvent.ACTION_MOVE, x, y);
		touch(cookie, MotionEvent.ACTION_UP, x, y);
		// the messages wait for the moved view's next frame, and the view put back for the one after
		AppRun.idle(32);
	}

	private static void touch(View view, int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// The view must consume every event, since a view that does not take the press gets no
		// later events of the gesture.
		assertTrue(view.dispatchTouchEvent(event));
		event.recycle();
	}
}
