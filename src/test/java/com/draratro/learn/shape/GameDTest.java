/*
 * Drives Game D under Robolectric from the D menu through the four maps, the box and its keys, the
 * pause overlay and the locked buttons. The Before step resets statics of Maps_Activity,
 * SuspendOverlay and DrawableRegistry, since statics outlive activities within one JVM and would
 * carry state from one test into the next. dMenu and roundMap open the screens in order; draw
 * sends a finger along a map's configured points through the activity's dispatchTouchEvent; walk
 * alternates real sleeps with clock moves because the animal walks on a thread of its own.
 */
package com.draratro.learn.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.draratro.learn.shape.util.DrawView;
import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.SuspendOverlay;

import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Game D from the main menu's D button: the four maps and their keys, the pause overlay, the box. */
@RunWith(RobolectricTestRunner.class)
public class GameDTest {

	@Before
	public void newProcess() throws Exception {
		AppRun.start();
		// Game D's own statics, as in a new process.
		Maps_Activity.musicOn = true;
		SuspendOverlay.isOpen = false;
		DrawableRegistry.currentMap = "";
	}

	/** The D menu, once its recycling thread has sent 1000 (home shown, clicks let through). */
	private static Game_D_menuActivity dMenu() throws Exception {
		MainMenuActivity menu = AppRun.menu();
		AppRun.await(() -> menu.pendingStart); // game D's pictures recycled, when cached
		menu.findViewById(R.imageview.game_d).performClick();
		Game_D_menuActivity d = AppRun.next(menu, Game_D_menuActivity.class);
		// Home shows only once 1000 has arrived, so clicks before it would not be let through.
		AppRun.await(() -> d.findViewById(R.imageview.home).getVisibility() == View.VISIBLE);
		AppRun.idle(AppRun.SOUND_MS);
		return d;
	}

	private static Maps_Activity roundMap() throws Exception {
		Game_D_menuActivity d = dMenu();
		d.findViewById(R.imageview.round).performClick();
		// The round map's activity is used through Maps_Activity, which all four maps share.
		Maps_Activity map = AppRun.next(d, Cookie_D_round_Activity.class);
		AppRun.idle(1000);
		return map;
	}

	private static void touch(Activity activity, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		activity.dispatchTouchEvent(event);
		event.recycle();
	}

	/** A finger drawn along the map's path from its first point to point `to`, then lifted. */
	private static void draw(Maps_Activity map, int to) {
		float[] xs = map.config.getPointsX(), ys = map.config.getPointsY(); // in pixels after onCreate
		// The press is on point 0 and a move goes to every point up to to, so draw(map, 5) passes
		// points 0 to 5.
		touch(map, MotionEvent.ACTION_DOWN, xs[0], ys[0]);
		for (int i = 0; i <= to; i++) {
			touch(map, MotionEvent.ACTION_MOVE, xs[i], ys[i]);
		}
		touch(map, MotionEvent.ACTION_UP, xs[to], ys[to]);
	}

	/** The animal's own thread steps every 30 ms (real time), ten steps a point; the test delivers them. */
	private static void walk(BooleanSupplier until) throws Exception {
		// At most 3000 turns of 10 ms sleep and 10 ms clock, about 30 seconds; it returns early
		// once until holds, and the caller's assert fails if it never does.
		for (int i = 0; i < 3000 && !until.getAsBoolean(); i++) {
			Thread.sleep(10);
			AppRun.idle(10);
		}
	}

	@Test
	public void fourMapsWinTheirKeysAndTheOpenedBoxLeadsToTheAdPage() throws Exception {
		Maps_Activity map = roundMap();
		Class<?>[] next = { Cookie_D_square_Activity.class, Cookie_D_triangle_Activity.class,
				Cookie_D_rectangle_Activity.class, OpenBox_Activity.class };
		int[] keys = { R.imageview.key_round, R.imageview.key_square, R.imageview.key_triangle,
				R.imageview.key_rectangle };
		Activity screen = map;
		for (int m = 0; m < 4; m++) {
			// After the first pass, screen is the next map started by the one before.
			map = (Maps_Activity) screen;
			AppRun.idle(1000);
			View key = map.findViewById(keys[m]);
			assertEquals(View.GONE, key.getVisibility());
			// The last point's index is length - 1, so the whole path is drawn.
			draw(map, map.config.getPointsX().length - 1);
			walk(() -> key.getVisibility() == View.VISIBLE);
			assertEquals(View.VISIBLE, key.getVisibility());
			assertEquals(R.raw.ye4, AppRun.sound());
			// Five seconds after the key the next map, or after the fourth the box, is started.
			AppRun.idle(5000);
			screen = AppRun.next(map, (Class<? extends Activity>) next[m]);
		}
		OpenBox_Activity box = (OpenBox_Activity) screen;
		AppRun.idle(AppRun.SOUND_MS);
		int[] ids = { R.imageview.key_a, R.imageview.key_b, R.imageview.key_c, R.imageview.key_d };
		for (int k = 0; k < 4; k++) {
			View key = box.findViewById(ids[k]);
			// The centre of slot k, from its left, top, width and height.
			float slotX = box.keyXs[k] + box.keyWidths[k] / 2, slotY = box.keyYs[k] + box.keyHeights[k] / 2;
			touch(box, MotionEvent.ACTION_DOWN, key.getLeft() + key.getWidth() / 2f, key.getTop() + key.getHeight() / 2f);
			touch(box, MotionEvent.ACTION_MOVE, slotX, slotY);
			touch(box, MotionEvent.ACTION_MOVE, slotX, slotY);
			touch(box, MotionEvent.ACTION_UP, slotX, slotY);
			AppRun.idle(100);
			assertEquals(R.raw.turn_key, AppRun.sound());
		}
		AppRun.idle(100);
		for (int k = 0; k < 4; k++) {
			// Every key now sits at its slot's left, keyXs truncated to int.
			assertEquals((int) box.keyXs[k], box.findViewById(ids[k]).getLeft());
		}
		AppRun.idle(1000);
		OpenBox_sucess_Activity opened = AppRun.next(box, OpenBox_sucess_Activity.class);
		AppRun.idle(1000);
		assertEquals(R.raw.sucess, AppRun.sound());
		AppRun.idle(12 * 300 + 3000 + 500); // the box opens, then 104 three seconds later
		AppRun.next(opened, Ad_Activity.class);
	}

	@Test
	public void lockedShapeButtonsDoNothingAndHomeReturnsToTheMainMenu() throws Exception {
		Game_D_menuActivity d = dMenu();
		for (int id : new int[] { R.imageview.square, R.imageview.triangle, R.imageview.rectangle }) {
			d.findViewById(id).performClick();
			// Locked buttons start nothing and leave the D menu open.
			assertNull(shadowOf(d).getNextStartedActivity());
		}
		assertFalse(d.isFinishing());
		assertEquals(View.VISIBLE, d.promptHand.getVisibility());
		d.findViewById(R.imageview.home).performClick();
		AppRun.next(d, MainMenuActivity.class);
	}

	@Test
	public void anUnfinishedPathWinsNoKey() throws Exception {
		Maps_Activity map = roundMap();
		// Half the points, so the path is never finished.
		draw(map, map.config.getPointsX().length / 2);
		// The animal halts at the last point reached and the map's music comes back.
		walk(() -> AppRun.sound() == R.raw.game4_bg);
		assertEquals(R.raw.game4_bg, AppRun.sound());
		// Six seconds with no key and no next map.
		AppRun.idle(6000);
		assertEquals(View.GONE, map.findViewById(R.imageview.key_round).getVisibility());
		assertNull(shadowOf(map).getNextStartedActivity());
		assertFalse(DrawableRegistry.hasRoundKey);
	}

	@Test
	public void theOverlayRestartsTheMapTogglesMusicAndGoesBackToTheDMenu() throws Exception {
		Maps_Activity map = roundMap();
		AppRun.await(() -> map.findViewById(R.imageview.suspend) != null);
		draw(map, 5);
		// Point 5 is recorded after drawing through it.
		assertTrue(map.touchRecords[5]);
		DrawView drawn = map.drawView;
		map.findViewById(R.imageview.suspend).performClick();
		assertEquals(View.VISIBLE, map.findViewById(R.imageview.menu).getVisibility());
		map.findViewById(R.imageview.repeat).performClick();
		// Repeat clears the records and gives a new DrawView, with the round sound and the overlay
		// closed.
		assertFalse(map.touchRecords[0]);
		assertNotSame(drawn, map.drawView);
		assertEquals(R.raw.round, AppRun.sound());
		assertEquals(View.GONE, map.findViewById(R.imageview.suspend_frame).getVisibility());

		map.findViewById(R.imageview.suspend).performClick();
		// The front button toggles the music: the first click stops the player, the second plays
		// game4_bg again.
		map.findViewById(R.imageview.front).performClick();
		assertFalse(AppRun.player().isPlaying());
		map.findViewById(R.imageview.front).performClick();
		assertEquals(R.raw.game4_bg, AppRun.sound());
		assertTrue(AppRun.player().isPlaying());
		map.findViewById(R.imageview.menu).performClick();
		Game_D_menuActivity d = AppRun.next(map, Game_D_menuActivity.class);
		// A touch on the menu's background goes back to the map last played.
		touch(d, MotionEvent.ACTION_DOWN, 1, DrawableRegistry.screenHeight - 1);
		AppRun.next(d, Cookie_D_round_Activity.class);
	}
}
