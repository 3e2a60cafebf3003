/*
 * Drives Game C under Robolectric on an 800x480 landscape screen: a shape is dragged from the left
 * column to the centre, its twelve points are touched to wipe the strawberry layer, and a tap on
 * the hand, or a wait once all points are hit, moves the cookie to its slot on the right. Touches
 * go through the window's decor view, so the real hit-testing picks the view, and each touch and
 * tap moves the clock by FRAME so queued messages and layouts run in order. trace reads the centre
 * shape's current point arrays, so it only works after drop has put a shape there; give chains
 * drop, trace and the tap.
 */
package com.draratro.learn.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.draratro.learn.shape.util.DrawableCache;
import com.draratro.learn.shape.util.EraseView;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Game C from the main menu's C button: drag a shape into the centre, trace it, give the cookie.
 * The screen is the art's own 800x480, where EraseView scales the strawberry layer 1:1 (Robolectric's
 * legacy bitmaps have no pixels after a scaling matrix).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land")
public class GameCTest {
	/**
	 * 20 ms per event is longer than a 16 ms frame, so each event gets a frame of its own.
	 */
	private static final int FRAME = 20;
	private Cookie_C_Activity game;
	private ImageView[] shapes;

	@Before
	public void openGameC() throws Exception {
		AppRun.start();
		MainMenuActivity menu = AppRun.menu();
		menu.findViewById(R.imageview.game_c).performClick();
		game = AppRun.next(menu, Cookie_C_Activity.class);
		// Left-column order, matching the index s of the slots and pictures in the tests.
		shapes = new ImageView[] { game.roundLeftView, game.squareLeftView, game.triangleLeftView, game.retrangleLeftView };
		// 105 comes a second after the start: the prompt hand and the walking animal
		AppRun.idle(1000);
	}

	/** A shape left in the centre keeps its EraseView's redraw thread running: stop it. */
	@After
	public void stopTheOverlay() {
		if (game.overlay != null) {
			game.overlay.stop();
		}
	}

	@Test
	public void fourTracedCookiesEndOnTheSuccessScreenAndTheMenu() throws Exception {
		assertEquals(R.raw.c_prompt, AppRun.sound());
		assertSame(game.promptAnimation, game.promptView.getBackground());
		assertSame(game.winkAnimation, game.animalView.getBackground());
		tap(game.animalView);
		assertSame(game.smileAnimation, game.animalView.getBackground());
		AppRun.idle(600);
		assertSame(game.winkAnimation, game.animalView.getBackground());
		String[] right = { "c_r_round.png", "c_r_square.png", "c_r_triangle.png", "c_r_retrangle.png" };
		// The top in the right column that each shape takes, in the same order as shapes.
		int[] slots = { 72, 178, 284, 379 };
		for (int s = 0; s < 4; s++) {
			drop(shapes[s]);
			assertSame(shapes[s], game.centerView);
			// Dropped at (400, 290), every shape lands at (200, 90), whatever its start.
			assertEquals(200, shapes[s].getLeft());
			assertEquals(90, shapes[s].getTop());
			assertEquals(View.GONE, game.handView.getVisibility());
			if (s == 0) {
				// the prompt's wiggle ends, and the draw hint shows on the round one
				frames(2100);
				assertEquals(View.VISIBLE, game.drawHintView.getVisibility());
				assertSame(game.drawHintAnimation, game.drawHintView.getBackground());
			}
			EraseView overlay = game.overlay;
			// Point 0 in the overlay's own pixels: y is scaled by 480/500 and the shape's (200,
			// 90) offset taken off, e.g. a point (300, 250) gives x 100 and y 150; the array is
			// 382 pixels wide, so the index is y * 382 + x.
			int x = game.currentAlignX[0] - 200, y = game.currentAlignY[0] * 480 / 500 - 90;
			// >>> 24 takes the alpha byte, fully opaque before tracing.
			assertEquals(0xFF, top(overlay)[y * 382 + x] >>> 24);
			trace(0, 12);
			// where the finger went the strawberry layer is gone and the cookie below shows
			assertEquals(0, top(overlay)[y * 382 + x] >>> 24);
			assertEquals(View.VISIBLE, game.handView.getVisibility());
			assertEquals(View.GONE, game.drawHintView.getVisibility());
			tap(game.handView);
			AppRun.idle(20);
			// The tap sends the cookie to x 650 and the top of its slot, with its right-side
			// picture.
			assertEquals(650, shapes[s].getLeft());
			assertEquals(slots[s], shapes[s].getTop());
			assertSame(DrawableCache.getDrawable(right[s]), shapes[s].getBackground());
			assertNull(game.overlay);
			assertEquals(View.GONE, game.handView.getVisibility());
			assertEquals(R.raw.c_ok, AppRun.sound());
			// The c_ok sound ends before the next shape is dragged.
			AppRun.idle(AppRun.SOUND_MS);
		}
		// The fourth given cookie starts the success activity.
		Cookie_C_sucess_Activity success = AppRun.next(game, Cookie_C_sucess_Activity.class);
		AppRun.idle(300);
		assertEquals(R.raw.c_thankyou, AppRun.sound());
		assertSame(success.frameAnimation, success.animalImage.getBackground());
		assertTrue(success.frameAnimation.isRunning());
		assertEquals(View.GONE, success.handImage.getVisibility());
		AppRun.idle(AppRun.SOUND_MS);
		assertEquals(R.raw.ye, AppRun.sound());
		assertEquals(View.VISIBLE, success.handImage.getVisibility());
		assertTrue(success.secondAnimation.isRunning());
		// 2800 ms is too soon to leave; 200 ms more starts the menu.
		AppRun.idle(2800);
		assertNull(shadowOf(success).getNextStartedActivity());
		AppRun.idle(200);
		AppRun.next(success, MainMenuActivity.class);
		assertFalse(success.frameAnimation.isRunning());
		assertFalse(success.secondAnimation.isRunning());
	}

	@Test
	public void aShapeDroppedInTheCentreReplacesTheOneBefore() throws Exception {
		drop(game.roundLeftView);
		EraseView roundOverlay = game.overlay;
		trace(0, 3);
		drop(game.squareLeftView);
		assertSame(game.squareLeftView, game.centerView);
		assertEquals(200, game.squareLeftView.getLeft());
		// the round one is back in its place in the left column and can be dragged again
		assertEquals(59, game.roundLeftView.getLeft());
		assertEquals(84, game.roundLeftView.getTop());
		assertNotSame(roundOverlay, game.overlay);
		assertNull(roundOverlay.getParent());
		// The centre now uses the square's points, and no hit from the round tracing carries over.
		assertSame(game.align_x_square, game.currentAlignX);
		for (boolean hit : game.hitFlags) {
			assertFalse(hit);
		}
		drop(game.roundLeftView);
		assertSame(game.roundLeftView, game.centerView);
		assertEquals(59, game.squareLeftView.getLeft());
		// The square goes back to its own place in the column, (59, 184).
		assertEquals(184, game.squareLeftView.getTop());
	}

	@Test
	public void theCookieGoesRightByItselfOnlyOnceAllTwelvePointsAreHit() throws Exception {
		drop(game.triangleLeftView);
		trace(0, 11);
		// the hand comes with the first point, for a tap; by itself the cookie waits for all twelve
		assertEquals(View.VISIBLE, game.handView.getVisibility());
		// A touch that is not one of the points counts for nothing: five seconds later the
		// triangle is still in the centre.
		touch(MotionEvent.ACTION_DOWN, 300, 130);
		touch(MotionEvent.ACTION_UP, 300, 130);
		AppRun.idle(5000);
		assertSame(game.triangleLeftView, game.centerView);
		assertEquals(200, game.triangleLeftView.getLeft());
		trace(11, 12);
		// The twelfth point starts the wait: at 4900 ms the cookie is still there, and at 5000 it
		// has gone to 650.
		AppRun.idle(4900);
		assertEquals(200, game.triangleLeftView.getLeft());
		AppRun.idle(100);
		assertEquals(650, game.triangleLeftView.getLeft());
		assertEquals(R.raw.c_ok, AppRun.sound());
	}

	@Test
	public void repeatClearsThePlacedCookiesAndMenuLeaves() throws Exception {
		AppRun.await(() -> game.repeatView.getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, game.menuView.getVisibility());
		for (int s = 0; s < 2; s++) {
			give(shapes[s]);
		}
		tap(game.repeatView);
		AppRun.idle(20);
		// The repeat empties the placed cookies and puts each shape back with its left-column
		// picture.
		assertTrue(game.placedViews.isEmpty());
		assertEquals(59, game.roundLeftView.getLeft());
		assertEquals(84, game.roundLeftView.getTop());
		assertSame(DrawableCache.getDrawable("c_l_square.png"), game.squareLeftView.getBackground());
		// four cookies are needed again
		for (int s = 1; s < 4; s++) {
			give(shapes[s]);
		}
		assertNull(shadowOf(game).getNextStartedActivity());
		// back is ignored
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(game.isFinishing());
		tap(game.menuView);
		// idle(0) runs only what is already due, enough for the menu tap to start the next
		// activity.
		AppRun.idle(0);
		AppRun.next(game, MainMenuActivity.class);
	}

	/** Drags the shape by its real listener into the middle of the screen and lets go. */
	private void drop(View shape) {
		touch(MotionEvent.ACTION_DOWN, shape.getLeft() + shape.getWidth() / 2, shape.getTop() + shape.getHeight() / 2);
		// Two moves to the same point before the release.
		for (int i = 0; i < 2; i++) {
			touch(MotionEvent.ACTION_MOVE, 400, 290);
		}
		touch(MotionEvent.ACTION_UP, 400, 290);
		// 100 ms lets the drop's messages and the layout run before the checks.
		AppRun.idle(100);
	}

	/** View animations move a frame each time the clock passes one. */
	private static void frames(int ms) {
		// 2100 ms takes 132 steps of 16 ms, 2112 ms in all.
		for (int t = 0; t < ms; t += 16) {
			AppRun.idle(16);
		}
	}

	/** Touches the points from..to-1 of the shape in the centre, as a finger tracing it. */
	private void trace(int from, int to) {
		for (int i = from; i < to; i++) {
			// the points are given on an 800x500 layout
			int x = game.currentAlignX[i], y = game.currentAlignY[i] * 480 / 500;
			touch(MotionEvent.ACTION_DOWN, x, y);
			touch(MotionEvent.ACTION_UP, x, y);
		}
	}

	private void give(View shape) {
		drop(shape);
		trace(0, 12);
		tap(game.handView);
		AppRun.idle(AppRun.SOUND_MS);
	}

	/** A touch on the screen, to whichever view is under it. */
	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		game.getWindow().getDecorView().dispatchTouchEvent(event);
		event.recycle();
		// each event comes in a frame of its own, after the messages sent before it (a layout
		// request holds them until the next frame)
		AppRun.idle(FRAME);
	}

	private static void tap(View view) {
		long now = SystemClock.uptimeMillis();
		for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
			// Both events at (5, 5) in the view's own coordinates, each followed by a frame.
			MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
			view.dispatchTouchEvent(event);
			event.recycle();
			AppRun.idle(FRAME);
		}
	}

	/** The strawberry layer's pixels, as EraseView keeps them. */
	private static int[] top(EraseView overlay) throws Exception {
		// pixelsTop is private to EraseView, so it is read by reflection.
		Field pixels = EraseView.class.getDeclaredField("pixelsTop");
		pixels.setAccessible(true);
		return (int[]) pixels.get(overlay);
	}
}
