/*
 * Runs when a Cookie_A_Activity sound finishes. It stops the hint frame animation, hides the
 * prompt hand, and queues a delayed message to the activity's handler: 107 after 2 s while solved
 * is false, or 108 after 1 s once it is true.
 */
package com.draratro.learn.shape;

import android.media.MediaPlayer;
import android.view.View;

final class CookieAFinishListener implements MediaPlayer.OnCompletionListener{
	private Cookie_A_Activity activity;

	CookieAFinishListener(Cookie_A_Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCompletion(final MediaPlayer mp) {
		// 停止动画
		activity.hintAnimation.stop();

		activity.promptHandImage.setVisibility(View.GONE);

		if (!activity.solved) {
			activity.handler.sendEmptyMessageDelayed(107, 2000);
		} else {
			activity.handler.sendEmptyMessageDelayed(108, 1000);
		}
	}

}
