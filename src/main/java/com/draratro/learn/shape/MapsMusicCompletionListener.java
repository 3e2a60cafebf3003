/*
 * Starts the game4_bg track again as a loop when a MediaPlayer finishes, but only while
 * Maps_Activity.musicOn is true, so the music stays off once it was switched off.
 */
package com.draratro.learn.shape;

import android.media.MediaPlayer;

import com.draratro.learn.shape.util.SoundPlayer;

final class MapsMusicCompletionListener implements MediaPlayer.OnCompletionListener{
	private Maps_Activity activity;
	MapsMusicCompletionListener(Maps_Activity activity){
		this.activity=activity;
	}
	@Override
	public final void onCompletion(MediaPlayer mp) {
		if(Maps_Activity.musicOn)
			SoundPlayer.getInstance().playLooping(R.raw.game4_bg,true);
	}
}
