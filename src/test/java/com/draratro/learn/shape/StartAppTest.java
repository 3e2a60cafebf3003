/*
 * Starts the app with AppRun and follows the launcher screen, FlashActivity, until it opens
 * MainMenuActivity. This is checked once after the intro has had AppRun.SOUND_MS of idle time, and
 * once for an intro that cannot be played at all. In both cases the flash screen is expected to
 * finish as it hands over to the menu.
 */
package com.draratro.learn.shape;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.view.KeyEvent;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/** The app's start: the launcher plays the intro and opens the main menu. */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

	@Before
	public void newProcess() throws Exception {
		AppRun.start();
	}

	@Test
	public void theIntroEndsInTheMainMenu() throws Exception {
		FlashActivity flash = AppRun.flash();
		// Back is consumed during the intro (onKeyDown returns true), and the flash screen is
		// still open after the intro starts.
		assertTrue(flash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AppRun.playIntro(flash);
		assertFalse(flash.isFinishing());
		AppRun.idle(AppRun.SOUND_MS);
		MainMenuActivity menu = AppRun.next(flash, MainMenuActivity.class);
		System.out.println("The app reached " + menu.getClass().getSimpleName());
		assertTrue(flash.isFinishing());
	}

	@Test
	public void anIntroThatCannotPlayGoesStraightToTheMenu() throws Exception {
		// The IOException is registered before AppRun.flash, so it is already in place whenever
		// the flash screen sets its player's data source. The failure is then expected to finish
		// the flash screen at once and open the menu without any idle time.
		Uri intro = Uri.parse("android.resource://com.draratro.learn.shape/2130968602");
		ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), intro), new IOException());
		FlashActivity flash = AppRun.flash();
		AppRun.playIntro(flash);
		assertTrue(flash.isFinishing());
		AppRun.next(flash, MainMenuActivity.class);
	}
}
