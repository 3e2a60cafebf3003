/*
 * When a Cookie_A_Activity sound completes, it stops the shared SoundPlayer and starts the
 * background track, passing firstSoundEndListener as the next completion step.
 */
package com.draratro.learn.shape;

import android.media.MediaPlayer;

import com.draratro.learn.shape.util.SoundPlayer;

final class CookieBgmListener implements MediaPlayer.OnCompletionListener{
	private Cookie_A_Activity activity;

	CookieBgmListener(Cookie_A_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp) {

		SoundPlayer.getInstance().stopPlayer();
		// 未设置背景音时使用默认音乐
		if (activity.bgmRes == 0) {
			activity.bgmRes = R.raw.yun_xing;
		}

		SoundPlayer.getInstance().playWithListener(activity.bgmRes,
				activity.firstSoundEndListener);

	}

}
