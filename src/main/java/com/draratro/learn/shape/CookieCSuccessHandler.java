/*
 * Handler for the cookie success screen. Message 0 plays the frame animation on the animal image,
 * plays the thank-you sound with the activity's completion listener and blocks the back key.
 * Message 1 tears the screen down and opens the main menu. Other codes are ignored.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

final class CookieCSuccessHandler extends Handler {

	private Cookie_C_sucess_Activity activity;

	CookieCSuccessHandler(Cookie_C_sucess_Activity context) {
		this.activity = context;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 0:
			SuspendOverlay.playAnimation(activity.frameAnimation,
					activity.animalImage);
			SoundPlayer.getInstance().playWithListener(R.raw.c_thankyou,
					activity.completionListener);
			activity.blockBackKey();
			break;
		case 1:
			// 1: resetState, then stopAnimationsAndSound, then open the main menu without
			// CLEAR_TOP and finish.
			activity.resetState();
			activity.stopAnimationsAndSound();
			Intent intent = new Intent(activity, MainMenuActivity.class);
			activity.startActivity(intent);
			activity.finish();
			break;
		}
	}
}
