package com.draratro.learn.shape;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
		assertTrue(flash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AppRun.playIntro(flash);
		AppRun.idle(AppRun.SOUND_MS);
		MainMenuActivity menu = AppRun.next(flash, MainMenuActivity.class);
		System.out.println("The app reached " + menu.getClass().getSimpleName());
		assertTrue(flash.isFinishing());
	}
}
