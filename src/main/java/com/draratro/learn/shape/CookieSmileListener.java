/*
 * On completion of a Cookie_A_Activity sound, it starts the smile frames on the animal image and
 * shows the center cookie. It then plays the animal_smile clip with thirdSoundEndListener as the
 * next step and removes the prompt hand from the theater.
 */
package com.draratro.learn.shape;

import android.media.MediaPlayer;
import android.view.View;

import com.draratro.learn.shape.util.SoundPlayer;

final class CookieSmileListener implements MediaPlayer.OnCompletionListener{
	private Cookie_A_Activity activity;

	CookieSmileListener(Cookie_A_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp) {
		Cookie_A_Activity.playFrames(activity.smileAnimation, activity.animalImage);
		activity.centerCookieImage.setVisibility(View.VISIBLE);
		SoundPlayer.getInstance().stopPlayer();
		SoundPlayer.getInstance().playWithListener(
				R.raw.animal_smile,
				activity.thirdSoundEndListener);

		activity.gameTheater.removeView(activity.promptHandImage);
	}

}
