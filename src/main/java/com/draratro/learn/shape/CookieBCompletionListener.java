/*
 * Handles the end of a sound on Cookie_B_Activity. Once eight or more views are matched, it plays
 * the ye sound once, brings the hand image forward, loops two hand frames on it and schedules
 * message 104 five seconds later. In every case it then replays the four shape wink animations.
 */
package com.draratro.learn.shape;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.view.View;

import com.draratro.learn.shape.util.SoundPlayer;
import com.draratro.learn.shape.util.SuspendOverlay;

final class CookieBCompletionListener implements OnCompletionListener {

	private Cookie_B_Activity activity;

	CookieBCompletionListener(Cookie_B_Activity context) {
		this.activity = context;
	}

	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// With 8 matched views the success sequence starts, but with 7 only the winks replay.
		if (activity.matchedViews.size() >= 8) {
			SoundPlayer.getInstance().playLooping(R.raw.ye, false);
			// Removing and re-adding handImage makes it the last child of theater, so it draws
			// above the other views.
			activity.theater.removeView(activity.handImage);
			activity.theater.addView(activity.handImage);
			final String[] handFiles = new String[] { "sucess_hand1.png",
					"sucess_hand2.png" };
			activity.currentAnimation = SuspendOverlay.createAnimation(
					handFiles, activity.animationListener, activity.handImage,
					300);
			activity.currentAnimation.setOneShot(false);
			activity.handImage.setVisibility(View.VISIBLE);
			Cookie_B_Activity.playAnimation(activity.currentAnimation,
					activity.handImage);
			activity.handler.sendEmptyMessageDelayed(104, 5000);
		}
		Cookie_B_Activity.playAnimation(activity.roundWinkAnimation,
				activity.roundImage);
		Cookie_B_Activity.playAnimation(activity.squareWinkAnimation,
				activity.squareImage);
		Cookie_B_Activity.playAnimation(activity.triangleWinkAnimation,
				activity.triangleImage);
		Cookie_B_Activity.playAnimation(activity.rectangleWinkAnimation,
				activity.rectangleImage);
	}
}
