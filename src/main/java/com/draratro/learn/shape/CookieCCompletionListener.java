/*
 * When a sound finishes and Cookie_C_Activity has four or more placed views, it stops the game,
 * opens the success screen with CLEAR_TOP and finishes; with three or fewer it does nothing.
 */
package com.draratro.learn.shape;

import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

final class CookieCCompletionListener implements OnCompletionListener {

	private Cookie_C_Activity activity;

	CookieCCompletionListener(Cookie_C_Activity context) {
		this.activity = context;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		if (activity.placedViews.size() >= 4) {
			Cookie_C_Activity.stopGame(activity);
			Intent intent = new Intent(activity, Cookie_C_sucess_Activity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
