/*
 * Runs the app end to end under Robolectric, starting at FlashActivity and following the screens
 * it starts, against the stub server. start must run before each run: it starts the stub once and
 * points the HTTP proxy at it, makes every media source last SOUND_MS, lets Choreographer frames
 * come only as the clock moves, and resets the app's statics as a new process would have them.
 * launch and next keep a map from activity to controller so next can pause the old screen, start
 * the new one and then stop or destroy the old one as the platform does. idle moves the clock in
 * 16 ms frames, while await also sleeps in real time for work on other threads.
 */
package com.draratro.learn.shape;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.RelativeLayout;

import cn.solratra.ad.BannerAd;

import com.draratro.learn.shape.util.DrawableRegistry;
import com.draratro.learn.shape.util.RecycleTask;
import com.draratro.learn.shape.util.SoundPlayer;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

import stubserver.StubServer;

/**
 * Runs the app as a user does: from FlashActivity, against the stub server, following the screens
 * it starts. Every sound and the intro video play for SOUND_MS.
 */
final class AppRun {
	/**
	 * Length of every sound and of the intro video, in ms.
	 */
	static final int SOUND_MS = 400;
	/**
	 * Zero until the stub is started; afterwards the same port is reused by every run in the JVM.
	 */
	private static int port;
	/**
	 * Controller of each screen still alive, so next can drive the life cycle of the screen it
	 * leaves.
	 */
	private static final Map<Activity, ActivityController<? extends Activity>> screens = new HashMap<>();
	/**
	 * Every main menu built, so start can destroy their banners before the next run.
	 */
	private static final List<MainMenuActivity> menus = new ArrayList<>();

	/** The state the app keeps in statics starts as in a new process. */
	static void start() throws Exception {
		if (port == 0) {
			port = StubServer.start(0).getAddress().getPort();
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + port);
		// Every data source gets the same info, whatever its source.
		ShadowMediaPlayer.setMediaInfoProvider(source -> mediaInfo(SOUND_MS));
		// Frames come as the clock moves on, so a looping animation does not hold the test.
		ShadowChoreographer.setPaused(true);
		ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
		// Recycle threads that earlier screens left waiting for the menu's pictures end with that run.
		DrawableRegistry.renderDone = true;
		for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : thread.getValue()) {
				if (frame.getClassName().equals(RecycleTask.class.getName())
						|| frame.getClassName().equals(RecycleTask.class.getPackage().getName() + ".RecycleWaiter")) {
					thread.getKey().join(5000);
					break;
				}
			}
		}
		// The last test's menus stop turning their banners, and the next menu fetches the ads anew.
		for (MainMenuActivity menu : menus) {
			// Stops each banner so it does not keep turning into the next run.
			menu.bannerAd.destroy();
		}
		menus.clear();
		Field banners = BannerAd.class.getDeclaredField("adTurn");
		banners.setAccessible(true);
		// Clearing the static adTurn makes the next menu fetch its ads anew.
		banners.set(null, null);
		screens.clear();
		DrawableRegistry.hasRoundKey = DrawableRegistry.hasSquareKey = DrawableRegistry.hasTriangleKey = DrawableRegistry.hasRectangleKey = false;
		DrawableRegistry.musicOn = true;
		DrawableRegistry.renderDone = false;
		DrawableRegistry.screenWidth = 0;
		RecycleTask.setOrder(-1);
		// Zero makes the flash screen wait for the switches' fetch again; menu waits for it to
		// become 1.
		FlashActivity.adShow = 0;
	}

	/**
	 * A sound of ms. Robolectric's own end of a pass schedules a looping player's next pass twice,
	 * so its events would double with every pass; this end keeps one pass at a time.
	 */
	static MediaInfo mediaInfo(int ms) {
		// Duration ms and zero preparation delay.
		MediaInfo sound = new MediaInfo(ms, 0);
		// The default events are removed so only the end-of-pass event below remains.
		sound.events.clear();
		sound.scheduleEventAtOffset(ms, (player, shadow) -> {
			shadow.doStop();
			if (player.isLooping()) {
				// A looping player rewinds and starts one new pass; any other player stops and
				// reports completion.
				shadow.setCurrentPosition(0);
				shadow.doStart();
			} else {
				shadow.invokeCompletionListener();
			}
		});
		return sound;
	}

	/** The app's one sound player, as SoundPlayer holds it. */
	static MediaPlayer player() {
		try {
			Field player = SoundPlayer.class.getDeclaredField("player");
			player.setAccessible(true);
			// The field is private in SoundPlayer, so it is read by reflection from the singleton.
			return (MediaPlayer) player.get(SoundPlayer.getInstance());
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The sound that the app's one player plays. */
	static int sound() {
		return shadowOf(player()).getSourceResId();
	}

	/** Starts FlashActivity and lets its start-up thread measure the screen. */
	static FlashActivity flash() throws Exception {
		FlashActivity flash = launch(Robolectric.buildActivity(FlashActivity.class));
		// The width is set by FlashActivity's start-up thread, so the clock and real time must
		// both move until it is positive.
		await(() -> DrawableRegistry.screenWidth > 0);
		return flash;
	}

	/** The surface is created, and the player reports the video prepared, as the platform does. */
	static void playIntro(FlashActivity flash) {
		// The video surface is the first child of the theater layout.
		SurfaceView surface = (SurfaceView) ((RelativeLayout) flash.findViewById(R.id.theater)).getChildAt(0);
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			// Tells every registered callback that the surface exists, as the platform would once
			// it is shown.
			callback.surfaceCreated(holder);
		}
		// The player may not be built yet, and then there is nothing to report prepared.
		if (flash.mediaPlayer != null) {
			shadowOf(flash.mediaPlayer).invokePreparedListener();
		}
	}

	/** From the launcher to the main menu after the intro video, which outlasts the switches' fetch. */
	static MainMenuActivity menu() throws Exception {
		FlashActivity flash = flash();
		// The switches' fetch must be done before the video starts, so the video's end leads
		// straight to the menu.
		await(() -> FlashActivity.adShow == 1);
		playIntro(flash);
		// The video lasts SOUND_MS, so this much clock lets it finish and start the menu.
		idle(SOUND_MS);
		return next(flash, MainMenuActivity.class);
	}

	/** Opens the screen that the activity started last, and destroys the activity if it finished. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// The screen started last must be of the expected type, or the run fails here.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		ActivityController<? extends Activity> previous = screens.remove(from);
		// The old screen is paused before the new one is set up and stopped after it, in the
		// platform's order.
		previous.pause();
		T screen = launch(Robolectric.buildActivity(type, intent));
		// A finished screen is destroyed; one still in the back stack stays stopped in the map.
		if (from.isFinishing()) {
			previous.stop().destroy();
		} else {
			screens.put(from, previous.stop());
		}
		return screen;
	}

	private static <T extends Activity> T launch(ActivityController<T> controller) {
		// setup runs create, start, resume and the later steps, so the screen is shown before it
		// is returned.
		T activity = controller.setup().get();
		if (activity instanceof MainMenuActivity) {
			menus.add((MainMenuActivity) activity);
		}
		screens.put(activity, controller);
		return activity;
	}

	static ActivityController<? extends Activity> controller(Activity activity) {
		return screens.get(activity);
	}

	/** Lets the app's clock run on by ms a frame at a time, delivering what falls due. */
	static void idle(long ms) {
		for (long step; ms > 0; ms -= step) {
			// Advances in frames of at most 16 ms, e.g. 40 ms as 16, 16 and 8, so frame callbacks
			// and timers fall due in order.
			step = Math.min(ms, 16);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(step));
		}
	}

	/** Waits for work on other threads while the app's clock runs along (bounded). */
	static void await(BooleanSupplier condition) throws InterruptedException {
		// At most 400 rounds, each of 25 ms sleep and 25 ms clock, about 10 s of each; on timeout
		// it returns quietly and the caller's check fails.
		for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
			Thread.sleep(25);
			idle(25);
		}
	}
}
