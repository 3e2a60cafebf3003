/*
 * When a MediaPlayer finishes, stops whatever SoundPlayer is playing and then plays the turn_key
 * sound once, with looping off.
 */
package com.draratro.learn.shape;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;

import com.draratro.learn.shape.util.SoundPlayer;

final class OpenBoxCompletionListener implements OnCompletionListener {

	private OpenBox_Activity activity;

	OpenBoxCompletionListener(OpenBox_Activity context) {
		this.activity = context;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		SoundPlayer.getInstance().stopPlayer();
		SoundPlayer.getInstance().playLooping(R.raw.turn_key, false);
	}
}
